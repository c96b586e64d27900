/*
 * Draws an inline image that is fetched through loadDrawable, held by a soft reference and centred
 * on the text line. getSize sets the line's font metrics from the image height and returns the
 * image width; draw translates to the centre of the text and paints. Subclasses change only where
 * the drawable comes from, by overriding loadDrawable.
 */
package com.cylaria.abroad.component.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.SoftReference;

public class SoftImageSpan extends ImageSpan {

    private SoftReference<Drawable> cachedDrawable;

    public SoftImageSpan(Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
    }

    /**
     * When the cache is empty or cleared it asks getDrawable again, which for this constructor
     * returns the drawable that was passed in.
     */
    public Drawable loadDrawable() {
        Drawable drawable = cachedDrawable != null ? cachedDrawable.get() : null;
        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawable = new SoftReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = loadDrawable();
        if (d == null) {
            return super.getSize(paint, text, start, end, fm);
        }

        // The width is bounds.right, so the drawable needs bounds that start at 0 before layout.
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int top = drHeight / 2 - fontHeight / 4;

            fm.ascent = -(drHeight / 2 + fontHeight / 3);
            fm.top = fm.ascent;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = loadDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            // Drawing a recycled bitmap throws, so such a span draws nothing.
            if (bitmap != null && bitmap.isRecycled()) return;
        }
        if (d != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = y;
            // Takes the midpoint of the text between baseline + ascent and baseline + descent,
            // minus half the image height. With y 100, ascent -28, descent 7 and height 40: 89.5 -
            // 20 = 69.5, cut to 69, so the image spans 69 to 109.
            int transY = (int) ((fm.descent + baseline + baseline + fm.ascent) / 2.0F - d.getBounds().bottom / 2);
            // save and restore keep the translation from affecting the rest of the text.
            canvas.save();
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }
    }
}
