/*
 * Gives a text view a pressed look. On touch down it saves the host's text color, switches to the
 * pressed text color if one was set, and raises a flag. While the flag is up, the draw method
 * fills a rounded rectangle in the pressed fill color, inset by the host's stroke width and using
 * the host's corners. Up or cancel restores the saved color and lowers the flag. Each branch posts
 * an invalidate so the fill shows or clears on the next draw.
 */
package com.coorchice.library.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.coorchice.library.SuperTextView;

public class a_2 extends SuperTextView.a_2 {

    private int a = 0;
    private Paint g;
    private Path e;
    private RectF f;
    // -99 marks a text color that has not been set
    private int c = -99;
    private int b = -99;
    /**
     * True only between a down event and the next up or cancel; the draw method paints nothing
     * while it is false.
     */
    private boolean d = false;

    public a_2(int backgroundColor) {
        this.a = backgroundColor;
        a(SuperTextView.a_2.a_3.BEFORE_DRAWABLE);
        b();
    }

    private void b() {
        if (g == null) {
            g = new Paint();
        }
        g.reset();
        g.setAntiAlias(true);
        g.setDither(true);
    }

    /**
     * Sets the text color shown while pressed and returns this for chaining. Until it is called, b
     * stays -99 and touch down leaves the text color alone.
     */
    public SuperTextView.a_2 a(int pressTextColor) {
        this.b = pressTextColor;
        return this;
    }

    public SuperTextView.a_2 b(int pressedColor) {
        this.a = pressedColor;
        return this;
    }

    @Override
    public void a(SuperTextView host, Canvas canvas) {
        if (d) {
            if (e == null) {
                e = new Path();
            } else {
                e.reset();
            }
            if (f == null) {
                f = new RectF();
            } else {
                f.setEmpty();
            }
            float inset = host.getStrokeWidth();
            f.set(inset, inset, host.getWidth() - inset, host.getHeight() - inset);
            e.addRoundRect(f, host.getCorners(), Path.Direction.CW);
            g.setStyle(Paint.Style.FILL);
            g.setColor(a);
            canvas.drawPath(e, g);
        }
    }

    @Override
    public boolean a(SuperTextView host, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved only on the first down. Later presses keep the original color even though
                // the text was switched to the pressed color in between.
                if (c == -99) {
                    c = host.getCurrentTextColor();
                }
                if (b != -99) {
                    if (host.getCurrentTextColor() != b)
                        host.setTextColor(b);
                }
                d = true;
                host.postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (c != -99) {
                    if (host.getCurrentTextColor() != c)
                        host.setTextColor(c);
                }
                d = false;
                host.postInvalidate();
                break;
            default:
                break;
        }
        // Returns true for every action, including ones the switch ignores.
        return true;
    }
}
