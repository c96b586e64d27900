// Stand-in for Umeng push's UmengNotifyClickActivity (com.umeng.message, push 6.0.1): the
// Activity a push-notification click opens. Here a click is an Intent whose String extra "body"
// holds the message body; when the Activity is first created with such an Intent (not when it is
// re-created from saved state), or gets one through onNewIntent, onMessage(intent) is called, so a
// test delivers a push click by starting the Activity with the "body" extra.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UmengNotifyClickActivity extends Activity {

    private static final String EXTRA_BODY = "body";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            deliver(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        deliver(intent);
    }

    /** Called with the click's Intent; subclasses read the "body" extra. */
    public void onMessage(Intent intent) {
        Log.i("UmengNotifyClick", "push click: " + intent.getStringExtra(EXTRA_BODY));
    }

    private void deliver(Intent intent) {
        if (intent != null && intent.getStringExtra(EXTRA_BODY) != null) {
            onMessage(intent);
        }
    }
}
