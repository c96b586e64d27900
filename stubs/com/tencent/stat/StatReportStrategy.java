// Stand-in for Tencent MTA's StatReportStrategy (com.tencent.stat): when recorded events would
// be sent; here only recorded, as nothing is sent.
package com.tencent.stat;

public enum StatReportStrategy {
    /** Send in batches at intervals. */
    PERIOD
}
