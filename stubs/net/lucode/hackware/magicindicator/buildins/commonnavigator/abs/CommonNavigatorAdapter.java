// Stand-in for MagicIndicator's CommonNavigatorAdapter: supplies the tab count, a title view per
// tab, an optional indicator and each title's share of the width in adjust mode.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** Layout weight of a title when the navigator is in adjust mode. */
    public float getTitleWeight(Context context, int index) {
        return 1f;
    }
}
