/*
 * Contract for fragment-side helpers: bind hands over the host activity, fragment and session
 * extra info, and the remaining methods forward activity results and events and end the helper's
 * use.
 */
package com.cylaria.abroad.component.share;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cylaria.abroad.component.model.SessionExtraInfo;

public interface FragmentCallback {

    void bind(FragmentActivity activity, Fragment fragment, SessionExtraInfo extraInfo);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onEvent(Object event);

    void release();
}
