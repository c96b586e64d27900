// Stand-in for flexbox's JustifyContent constants (support-library era): where a row's items sit
// along the main axis.
package com.google.android.flexbox;

public final class JustifyContent {

    /** Items are packed at the start of each row. */
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
