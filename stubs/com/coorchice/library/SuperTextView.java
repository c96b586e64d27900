// Stand-in for the coorchice SuperTextView: a TextView that paints a rounded shape behind its
// text (solid fill, optional stroke, corner radii), plus the obfuscated nested base class a_2 that
// the app's own com.coorchice.library.a.a_2 extends.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Arrays;

public class SuperTextView extends TextView {

    /**
     * Base of helpers that draw on a SuperTextView and react to its touches. The a_3 value tells
     * at which point of the drawing the helper wants to paint.
     */
    public abstract static class a_2 {

        /** Drawing points a helper can choose. */
        public enum a_3 {
            BEFORE_DRAWABLE
        }

        private a_3 drawPoint = a_3.BEFORE_DRAWABLE;

        /** Chooses the drawing point; returns this helper. */
        public a_2 a(a_3 drawPoint) {
            this.drawPoint = drawPoint;
            return this;
        }

        /** Paints on the host at the chosen drawing point. */
        public abstract void a(SuperTextView host, Canvas canvas);

        /** Sees the host's touch events; true when the event was used. */
        public abstract boolean a(SuperTextView host, MotionEvent event);
    }

    private int solidColor = Color.TRANSPARENT;
    private int strokeColor = Color.BLACK;
    private float strokeWidth;
    private final float[] corners = new float[8];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public SuperTextView(Context context) {
        super(context);
        init();
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A badge-like default: fully rounded ends once the view has a size.
        Arrays.fill(corners, Float.MAX_VALUE);
    }

    /** Width of the border line, in pixels (0 draws no border). */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /** Radii of the four corners as x/y pairs (top-left, top-right, bottom-right, bottom-left). */
    public float[] getCorners() {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        float[] out = new float[8];
        for (int i = 0; i < 8; i++) {
            out[i] = Math.min(corners[i], max);
        }
        return out;
    }

    /** Sets the fill colour of the shape behind the text and redraws. */
    public SuperTextView a(int solidColor) {
        this.solidColor = solidColor;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() > 0 && getHeight() > 0) {
            float inset = strokeWidth / 2f;
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            path.reset();
            path.addRoundRect(rect, getCorners(), Path.Direction.CW);
            if (Color.alpha(solidColor) != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(solidColor);
                canvas.drawPath(path, paint);
            }
            if (strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(strokeColor);
                canvas.drawPath(path, paint);
            }
        }
        super.onDraw(canvas);
    }
}
