// Stand-in for MagicIndicator's tab title contract (IPagerTitleView). CommonNavigator calls these
// as the pager moves: onEnter/onLeave with the share of the move (0..1) while scrolling, and
// onSelected/onDeselected once a page is chosen.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** This title is becoming the selected one; percent 1 means fully selected. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** This title is leaving the selection; percent 1 means fully unselected. */
    void onLeave(int index, int totalCount, float leavePercent);
}
