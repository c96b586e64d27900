// Stand-in for Umeng share's Config: global switches of the share SDK.
package com.umeng.socialize;

public class Config {
    /** Turns on the share stand-in's log output. */
    public static boolean DEBUG = false;
}
