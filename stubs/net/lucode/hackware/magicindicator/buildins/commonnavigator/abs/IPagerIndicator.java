// Stand-in for MagicIndicator's indicator contract (IPagerIndicator): a view drawn under the tab
// titles that follows the pager. CommonNavigator hands it the titles' bounds after each layout.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title, in the coordinates of the indicator's own view. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
