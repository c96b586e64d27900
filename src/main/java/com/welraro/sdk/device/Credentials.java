// Written from its callers: this class of the app's own SDK is missing from the tree.
package com.welraro.sdk.device;

/**
 * The three keys of an upload credential, as the server returns them (key1, key2, key3).
 */
public final class Credentials {

    private final String key1;
    private final String key2;
    private final String key3;

    public Credentials(String key1, String key2, String key3) {
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }
}
