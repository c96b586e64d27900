package com.cylaria.abroad.component.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows a dialog so that at most one fragment per tag is attached.
 */
public class DialogHelper {

    public static void showDialog(FragmentManager fm, DialogFragment dialog, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment old = fm.findFragmentByTag(tag);
        // The old fragment is removed in the same transaction the new one is added, so both never
        // show together.
        if (old != null) {
            ft.remove(old);
        }
        ft.add(dialog, tag);
        // Allows showing after the host has saved its state, though such a transaction is lost if
        // that state is later restored. Carried out at once: a screen that finishes right after (a call
        // ended with its notice) tears the dialog down with it, rather than getting it added when its
        // pages are gone.
        ft.commitNowAllowingStateLoss();
    }
}
