/*
 * Sizes an SVGA player to the full screen width and a height of about 16/9 of that width, ignoring
 * the parent's specs. The height is forced to an even pixel count.
 */
package com.cylaria.abroad.live.bigAnim;

import android.content.Context;
import android.util.AttributeSet;

import com.welraro.sdk.device.DisplayUtils;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * A wrapper class of SVGA to play full screen animation(16:9).
 */
public class ScreenSVGAImageView extends SVGAImageView {
    public ScreenSVGAImageView(Context context) {
        super(context);
    }

    public ScreenSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenSVGAImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DisplayUtils.getScreenWidth();
        // 1.7777778f is close to 16/9. Width 1080 gives 1920, while width 721 gives 1281.78, which
        // is truncated to 1281 and then made even as 1282.
        float h = width * 1.7777778f;
        int height = Float.valueOf(h).intValue();

        if (height % 2 != 0) {
            height += 1;
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
