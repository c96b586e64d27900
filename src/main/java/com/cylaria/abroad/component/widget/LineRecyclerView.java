/*
 * RecyclerView that draws 0.5dp lines under its children. In dispatchDraw, each visible child gets
 * a line along its right edge. Children outside the last grid column also get a line along the
 * bottom edge. The lines are drawn before super.dispatchDraw, so the children paint over them.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.welraro.sdk.device.DisplayUtils;

public class LineRecyclerView extends RecyclerView {

    /**
     * Reused each frame; stroke width, style and colour are reset at the start of every
     * dispatchDraw.
     */
    private Paint dividerPaint = new Paint();
    /**
     * A new colour from setDividerColor is used at the next draw; the setter does not request one.
     */
    private int dividerColor = Color.parseColor("#000000");

    public LineRecyclerView(Context context) {
        super(context);
    }

    public LineRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int strokeWidth = DisplayUtils.dpToPx(0.5f);
        dividerPaint.setStrokeWidth(strokeWidth);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(dividerColor);

        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            // The index is the on-screen child index, not the adapter position. With spanCount 3,
            // children 2, 5 and 8 count as the last column. Without a GridLayoutManager, no child
            // does, so every child gets both lines.
            boolean isLastColumn = isLastColumn(index);
            drawRightLine(canvas, childView, dividerPaint);
            if (!isLastColumn) {
                drawBottomLine(canvas, childView, dividerPaint);
            }
        }

        super.dispatchDraw(canvas);
    }

    private boolean isLastColumn(int index) {
        int spanCount = getSpanCount();
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            boolean lastColumn = (index + 1) % spanCount == 0;
            return lastColumn;
        }

        return false;
    }

    /**
     * Returns -1 without a GridLayoutManager; isLastColumn uses the value only inside its own grid
     * check, so -1 never reaches the modulo.
     */
    private int getSpanCount() {
        int spanCount = -1;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private void drawBottomLine(Canvas canvas, View view, Paint paint) {
        float startX = view.getLeft();
        float startY = view.getBottom();
        float endX = view.getRight();
        float endY = view.getBottom();
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    private void drawRightLine(Canvas canvas, View view, Paint paint) {
        // Shifted left by the stroke width so the line sits just inside the child's right edge.
        float startX = view.getRight() - paint.getStrokeWidth();
        float startY = view.getTop();
        float endX = view.getRight() - paint.getStrokeWidth();
        float endY = view.getBottom();
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}
