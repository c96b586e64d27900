/*
 * Static entry points returning a GlideRequestManager for a Context, Activity or support Fragment.
 * Each passes its argument to the matching e_2 method and casts the result, so a manager of any
 * other class would throw ClassCastException here.
 */
package com.cylaria.abroad.dongbysdk.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.e_2;

public final class GlideApp {

    @NonNull
    public static GlideRequestManager with(@NonNull Context context) {
        return ((GlideRequestManager) e_2.b(context));
    }

    @NonNull
    public static GlideRequestManager with(@NonNull Activity activity) {
        return ((GlideRequestManager) e_2.a(activity));
    }

    @NonNull
    public static GlideRequestManager with(@NonNull Fragment fragment) {
        return ((GlideRequestManager) e_2.a(fragment));
    }
}
