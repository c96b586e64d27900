/*
 * Custom view that draws a row of equal dots centred horizontally and repaints one of them in the
 * selected colour. updateCircles computes the dot centres into circles on layout, on c(), and when
 * radius or spacing changes. onDraw paints every dot in circleColor, then paints the dot at
 * currentIndex in selectedColor on top. b(int) moves the selection and redraws.
 */
package com.cylaria.abroad.component.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆点样式的页面指示器
 */
public class CircleNavigator extends View implements net.lucode.hackware.magicindicator.a.a_2 {

    /**
     * radius and circleSpacing are in pixels; the constructor sets them from 3dp and 8dp.
     */
    private int radius;
    private int circleSpacing;
    private int circleCount;
    private int circleColor = 0xffffffff;
    /**
     * Starts at 0, a fully transparent colour, so the selected dot does not show until
     * setSelectedColor is called.
     */
    private int selectedColor;
    private List<PointF> circles = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Must stay below circleCount while dots exist, because drawSelected indexes circles directly.
     */
    private int currentIndex;

    public CircleNavigator(Context context) {
        super(context);
        radius = UIUtil.dip2px(context, 3.0);
        circleSpacing = UIUtil.dip2px(context, 8.0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateCircles();
    }

    /**
     * Example with radius 3, spacing 8, three dots and width 100: itemWidth = 3*6 + 2*8 = 34, the
     * first centre is (100-34)/2 + 3 = 36, and the centres are 36, 50 and 64.
     */
    private void updateCircles() {
        circles.clear();
        if (circleCount > 0) {
            int centerY = getHeight() / 2;
            int diameter = 2 * radius;
            // 图形的真实宽度
            int itemWidth = circleCount * diameter + (circleCount - 1) * circleSpacing;
            // If the row is wider than the view this start goes negative, and the row overflows
            // both edges equally.
            int centerStart = ((getWidth() - itemWidth) / 2 + radius);
            for (int i = 0; i < circleCount; i++) {
                PointF point = new PointF(centerStart, centerY);
                circles.add(point);
                centerStart += (radius * 2 + circleSpacing);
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
            PointF point = circles.get(i);
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }

    private void drawSelected(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        // Uses the view's vertical centre, the same y that updateCircles gives every dot.
        if (circles.size() > 0)
            canvas.drawCircle(circles.get(currentIndex).x, getHeight() / 2, radius, paint);
    }

    @Override
    public void c() {
        // Recomputes the positions first, so a count set earlier takes effect before the redraw.
        updateCircles();
        invalidate();
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        // Only stored and redrawn; positions stay as they are.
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

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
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
