// Stand-in for the native player's GL view (libliveview): a GLSurfaceView that the native code
// draws into, and the check whether the device can run it. The stand-in draws nothing, so it runs
// on every device (Robolectric's devices report no OpenGL ES version at all).
package com.example.liveview;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class ViEAndroidGLES20 extends GLSurfaceView {

    public ViEAndroidGLES20(Context context) {
        super(context);
    }

    public static boolean IsSupported(Context context) {
        return true;
    }
}
