/*
 * Sizes an SVGA player to the full screen width and a 3:4 height, whatever size the parent offers.
 * The height is rounded up to an even number of pixels.
 */
package com.cylaria.abroad.live.bigAnim;

import android.content.Context;
import android.util.AttributeSet;

import com.welraro.sdk.device.DisplayUtils;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * A wrapper class of SVGA to play 3:4 Big Car Animation.
 */
public class CarSVGAImageView extends SVGAImageView {
    public CarSVGAImageView(Context context) {
        super(context);
    }

    public CarSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarSVGAImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The incoming specs are ignored. Width 1076 gives 3228 / 4.0f = 807, which is odd and so
     * becomes 808. Width 1080 gives 810, which stays as it is.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DisplayUtils.getScreenWidth();
        // width * 3 is integer arithmetic, done before the float division. The fraction is then
        // cut off by intValue(), not rounded.
        float h = width * 3 / 4.0f;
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
