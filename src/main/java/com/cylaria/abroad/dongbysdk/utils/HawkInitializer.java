/*
 * Starts a chain on com.b.a.g with the context, registers a callback that logs each message as a
 * warning tagged HawkCache, passes a new com.b.a.n and ends with g().
 */
package com.cylaria.abroad.dongbysdk.utils;

import android.content.Context;
import android.util.Log;

public class HawkInitializer {

    public static void initHawk(Context context) {
        com.b.a.g.a(context).a(new com.b.a.m() {
            @Override
            public void a(String msg) {
                Log.w("HawkCache", msg);
            }
        }).a(new com.b.a.n()).g();
    }
}
