// Stand-in for SVGAPlayer's obfuscated dynamic entity (com.opensource.svgaplayer.c_2): bitmaps
// (and, through SVGADynamicEntity, texts) that replace named slots of an animation. The b_2
// drawable shows them over its placeholder frame.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {

    final Map<String, Bitmap> images = new LinkedHashMap<>();
    final Map<String, String> texts = new LinkedHashMap<>();
    final Map<String, TextPaint> textPaints = new LinkedHashMap<>();

    public c_2() {
    }

    /** Puts a bitmap into the slot with this key, replacing any earlier one. */
    public void a(Bitmap bitmap, String key) {
        images.put(key, bitmap);
    }

    void putText(String text, TextPaint paint, String key) {
        texts.put(key, text);
        textPaints.put(key, paint);
    }
}
