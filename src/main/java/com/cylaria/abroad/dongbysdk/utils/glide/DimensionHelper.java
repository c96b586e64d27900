package com.cylaria.abroad.dongbysdk.utils.glide;

import com.bumptech.glide.f.g;

public class DimensionHelper {

    // Uses one resource as placeholder, fallback and error drawable.
    public static void applyDimension(g options, int dimensionDp) {
        // The chain's result is discarded, so these calls must change options in place.
        options.a(dimensionDp)
                .c(dimensionDp)
                .b(dimensionDp);
    }
}
