// Stand-in for the native player's renderer factory (libliveview): builds the GL view that a
// live stream is drawn into.
package com.example.liveview;

import android.content.Context;

public class ViERenderer {

    /**
     * Returns a new GL view, or null when OpenGL ES 2 is asked for and the device lacks it. The
     * third argument is passed as null by every caller and is not used.
     */
    public static ViEAndroidGLES20 CreateRenderer(Context context, boolean useOpenGLES2, Object unused) {
        if (useOpenGLES2 && !ViEAndroidGLES20.IsSupported(context)) {
            return null;
        }
        return new ViEAndroidGLES20(context);
    }
}
