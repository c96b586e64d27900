/*
 * Hosts a video surface: a GLSurfaceView delivered through onMessage is added to the binding's
 * videoLayout, filling it.
 */
package com.cylaria.abroad.live.base;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.binding.VideoLayoutBinding;

public class PlayerFragment2 extends BindingFragment<VideoLayoutBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player;
    }

    @Override
    public boolean onMessage(Object msg) {
        // A surface view is consumed here and reported as handled by returning true; any other
        // message goes to the base class.
        if (msg instanceof GLSurfaceView) {
            binding.videoLayout.addView((View) msg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return true;
        }
        return super.onMessage(msg);
    }
}
