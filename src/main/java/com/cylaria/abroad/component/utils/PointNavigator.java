/*
 * Custom view that draws a row of dots and shows the selected one as a pill-shaped rounded
 * rectangle. With center set the row is centred; otherwise it is aligned to the right edge.
 * updateCircles computes the centres on layout, on c(), and when radius or spacing changes. onDraw
 * skips the dot at currentIndex and draws the pill there instead, and b(int) moves the selection.
 */
package com.cylaria.abroad.component.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.welraro.sdk.device.DisplayUtils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆点样式的页面指示器，选中项绘制为圆角矩形
 */
public class PointNavigator extends View implements net.lucode.hackware.magicindicator.a.a_2 {
    private int radius;
    private int circleSpacing;
    private int circleCount;
    private int circleColor = 0xffffffff;
    /**
     * Both colours default to white, so until changed the selection differs from the other dots
     * only by shape.
     */
    private int selectedCircleColor = 0xffffffff;
    private List<PointF> circles = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;
    /**
     * Sized 10dp by 4dp in the constructor and reused. drawSelected recentres it on each frame and
     * keeps its width and height.
     */
    private RectF indicatorRect;
    /**
     * true centres the row; false right-aligns it.
     */
    private boolean center = true;

    public PointNavigator(Context context) {
        super(context);
        radius = UIUtil.dip2px(context, 3.0);

        indicatorRect = new RectF(0, 0,
                DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(4.0F));
        circleSpacing = UIUtil.dip2px(context, 8.0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateCircles();
    }

    private void updateCircles() {
        circles.clear();
        if (circleCount > 0) {
            int centerY = getHeight() / 2;
            int diameter = 2 * radius;
            // 图形的真实宽度
            int itemWidth = circleCount * diameter + (circleCount - 1) * circleSpacing;
            int addSpace = radius * 2 + circleSpacing;
            if (center) {
                // Centred case, same as in CircleNavigator: with radius 3, spacing 8, three dots
                // and width 100, the centres are 36, 50 and 64.
                int centerStart = (getWidth() - itemWidth) / 2 + radius;
                for (int i = 0; i < circleCount; i++) {
                    PointF point = new PointF(centerStart, centerY);
                    circles.add(point);
                    centerStart += addSpace;
                }
            } else {
                // Right-aligned case, with the rightmost centre 3 radii from the edge. Width 100,
                // radius 3 and spacing 8 give addSpace 14 and centres 91, 77 and 63. Inserting at
                // index 0 keeps the list ordered left to right.
                int centerStart = getWidth() - radius * 3;
                for (int i = 0; i < circleCount; i++) {
                    PointF point = new PointF(centerStart, centerY);
                    circles.add(0, point);
                    centerStart -= addSpace;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCircles(canvas);
        drawSelected(canvas);
    }

    private void drawCircles(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        int size = circles.size();
        for (int i = 0; i < size; i++) {
            // The selected index is skipped so that no dot shows behind the pill.
            if (i != currentIndex) {
                PointF point = circles.get(i);
                canvas.drawCircle(point.x, point.y, radius, paint);
            }
        }
    }

    private void drawSelected(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedCircleColor);
        // An index at or past the dot count draws no selection at all.
        if (circles.size() > 0 && currentIndex < circles.size()) {
            PointF point = circles.get(currentIndex);
            // Only the position changes; width and height come from the rectangle's current size.
            indicatorRect.set(point.x - indicatorRect.width() / 2, point.y - indicatorRect.height() / 2,
                    point.x + indicatorRect.width() / 2, point.y + indicatorRect.height() / 2);
            // A corner radius of half the height rounds the short sides fully, which gives the
            // pill shape.
            canvas.drawRoundRect(indicatorRect, indicatorRect.height() / 2, indicatorRect.height() / 2, paint);
        }
    }

    /**
     * Only stores the flag; the positions change at the next layout or a call to c().
     */
    public void setCenter(boolean center) {
        this.center = center;
    }

    @Override
    public void c() {
        updateCircles();
        // Recomputes the positions before redrawing, so earlier count or alignment changes take
        // effect.
        invalidate();
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // Positions depend on radius, so they are recomputed before the redraw; setCircleSpacing
        // does the same.
        updateCircles();
        invalidate();
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        updateCircles();
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        // Only stores the count; the dots appear after the next layout or a call to c().
        this.circleCount = circleCount;
    }
}
