// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line (or block) drawn under the
// selected title that slides between titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole width of the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private List<Integer> colors = new ArrayList<>();
    private final List<Rect> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int position;
    private float positionOffset;
    private int scrollState;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Only MODE_MATCH_EDGE and MODE_EXACTLY are accepted in this stub. MagicIndicator's
     * LinePagerIndicator also accepts MODE_WRAP_CONTENT (1), which sizes the line to the title's
     * text, so that value throws here but not there.
     */
    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
        invalidate();
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public float getYOffset() {
        return yOffset;
    }

    /** Lifts the line this far above the bottom edge. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    /** One colour per title, reused in turn when there are fewer colours than titles. */
    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    /**
     * This stub receives plain Rect bounds, while MagicIndicator hands its indicators a list of
     * PositionData, which also holds each title's content edges.
     */
    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        positions.clear();
        positions.addAll(titleBounds);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is still moving, the scroll events place the line; when it is idle
        // (a selection made in code, or no pager at all) the line jumps to the chosen title.
        if (scrollState == 0) {
            this.position = position;
            this.positionOffset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(position, positions.size() - 1));
        int next = Math.min(current + 1, positions.size() - 1);
        Rect a = positions.get(current);
        Rect b = positions.get(next);
        float f = current == next ? 0f : positionOffset;
        float left;
        float right;
        if (mode == MODE_EXACTLY) {
            float centerA = a.exactCenterX();
            float centerB = b.exactCenterX();
            float center = centerA + (centerB - centerA) * f;
            left = center - lineWidth / 2f;
            right = center + lineWidth / 2f;
        } else {
            left = a.left + (b.left - a.left) * f;
            right = a.right + (b.right - a.right) * f;
        }
        float bottom = getHeight() - yOffset;
        lineRect.set(left, bottom - lineHeight, right, bottom);
        if (!colors.isEmpty()) {
            int colorA = colors.get(current % colors.size());
            int colorB = colors.get(next % colors.size());
            paint.setColor(blend(colorA, colorB, f));
        } else {
            paint.setColor(0xffffffff);
        }
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    private static int blend(int from, int to, float f) {
        int a = Math.round((from >>> 24) + ((to >>> 24) - (from >>> 24)) * f);
        int r = Math.round(((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * f);
        int g = Math.round(((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * f);
        int b = Math.round((from & 0xff) + ((to & 0xff) - (from & 0xff)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
