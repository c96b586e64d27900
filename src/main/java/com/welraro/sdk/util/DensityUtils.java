// Written from its callers: this class of the app's own SDK is missing from the tree.
package com.welraro.sdk.util;

import com.welraro.sdk.device.DisplayUtils;

/**
 * dp-to-pixel conversion; uses the same metrics as {@link DisplayUtils}.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }
}
