// Stand-in for SVGAPlayer's obfuscated drawable (com.opensource.svgaplayer.b_2): shows one frame
// of an f entity. Nothing is decoded, so a frame is a plain placeholder: a faint outline, the
// dynamic entity's bitmaps and texts stacked in the middle, and a bar showing how far the loop is.
// SVGAImageView moves the frame on.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

public class b_2 extends Drawable {

    final f entity;
    final c_2 dynamic;
    private int frame;
    private int alpha = 255;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public b_2(f entity) {
        this(entity, new c_2());
    }

    public b_2(f entity, c_2 dynamic) {
        this.entity = entity;
        this.dynamic = dynamic != null ? dynamic : new c_2();
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2f);
        outline.setColor(0x55FFFFFF);
        bar.setColor(0x88FFFFFF);
    }

    /** Shows the given frame (clamped to the entity's frames). */
    void showFrame(int frame) {
        this.frame = Math.max(0, Math.min(frame, entity.frames - 1));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        outline.setAlpha(alpha * 0x55 / 255);
        canvas.drawRect(b.left + 1, b.top + 1, b.right - 1, b.bottom - 1, outline);

        // Dynamic bitmaps, then texts, centred one under the other.
        float y = b.top + b.height() / 3f;
        bitmapPaint.setAlpha(alpha);
        for (Bitmap bitmap : dynamic.images.values()) {
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            float scale = Math.min(1f, b.width() / (float) Math.max(1, bitmap.getWidth()));
            int w = Math.round(bitmap.getWidth() * scale);
            int h = Math.round(bitmap.getHeight() * scale);
            int left = b.centerX() - w / 2;
            canvas.drawBitmap(bitmap, null, new Rect(left, Math.round(y), left + w, Math.round(y) + h), bitmapPaint);
            y += h;
        }
        for (Map.Entry<String, String> text : dynamic.texts.entrySet()) {
            TextPaint paint = dynamic.textPaints.get(text.getKey());
            if (paint == null) {
                paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
            }
            String s = text.getValue() == null ? "" : text.getValue();
            y += paint.getTextSize();
            canvas.drawText(s, b.centerX() - paint.measureText(s) / 2f, y, paint);
        }

        // Progress through the loop along the bottom edge.
        float done = (frame + 1) / (float) entity.frames;
        bar.setAlpha(alpha * 0x88 / 255);
        float barHeight = Math.max(2f, b.height() / 50f);
        canvas.drawRect(b.left, b.bottom - barHeight, b.left + b.width() * done, b.bottom, bar);
    }

    @Override
    public int getIntrinsicWidth() {
        return entity.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return entity.height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        outline.setColorFilter(colorFilter);
        bar.setColorFilter(colorFilter);
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
