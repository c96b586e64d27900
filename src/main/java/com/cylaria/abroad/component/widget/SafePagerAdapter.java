/*
 * A pager adapter base whose finishUpdate prints and drops any exception from the superclass call
 * instead of letting it reach the pager.
 */
package com.cylaria.abroad.component.widget;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class SafePagerAdapter extends PagerAdapter {
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
