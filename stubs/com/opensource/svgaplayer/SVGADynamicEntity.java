// Stand-in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer): the plain-named
// dynamic entity, keyed bitmaps and texts shown by the drawable over its frame.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

public class SVGADynamicEntity extends c_2 {

    public SVGADynamicEntity() {
    }

    public void setDynamicImage(Bitmap bitmap, String key) {
        a(bitmap, key);
    }

    public void setDynamicText(String text, TextPaint paint, String key) {
        putText(text, paint, key);
    }
}
