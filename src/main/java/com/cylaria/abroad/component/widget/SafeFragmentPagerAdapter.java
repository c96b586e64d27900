/*
 * A fragment pager adapter whose finishUpdate prints and drops any exception from the base
 * implementation, which commits the fragment transaction built while pages were added or removed.
 */
package com.cylaria.abroad.component.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public abstract class SafeFragmentPagerAdapter extends FragmentPagerAdapter {
    public SafeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
