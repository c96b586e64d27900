// Stand-in for flexbox's FlexDirection constants (support-library era): the main axis direction.
package com.google.android.flexbox;

public final class FlexDirection {

    /** Items go left to right and wrap onto new rows below. */
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
