/*
 * Shows and hides the soft keyboard through InputMethodManager. Both show methods use SHOW_FORCED;
 * hiding uses the view's window token. The view-based methods fetch the manager from the
 * application instance, so they need no activity. Each method returns quietly if the manager is
 * null.
 */
package com.cylaria.abroad.component.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;

public final class KeyboardUtils {
    /**
     * 为Activity当前焦点显示键盘
     */
    public static void showKeyboardForActivity(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new unattached view stands in so that showSoftInput still
            // has a target.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(View view) {
        // showSoftInput acts on the focused view, so the view is made focusable, including in
        // touch mode, and asked for focus first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) WelraroApplication.getApplicationInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) WelraroApplication.getApplicationInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // The token comes from the window the view is attached to, so the view must be attached.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
