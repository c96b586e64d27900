// Stand-in for Tencent MTA's MtaSDkException (com.tencent.stat): thrown when the statistics
// service cannot start.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    private static final long serialVersionUID = 1L;

    public MtaSDkException(String message) {
        super(message);
    }
}
