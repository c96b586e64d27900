// Stand-in for MagicIndicator's BadgeAnchor: which edge of the title's text a badge is placed
// against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /** Horizontal: the right edge of the title text. */
    CONTENT_RIGHT,
    /** Vertical: the top edge of the title text. */
    CONTENT_TOP
}
