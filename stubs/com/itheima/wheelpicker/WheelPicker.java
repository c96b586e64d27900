// Stand-in for the itheima WheelPicker: a vertical wheel that lists data items (their toString),
// keeps one selected position in the middle row, lets the user drag it, settles on the nearest
// item and reports that item to an OnItemSelectedListener. Changing data or position from code
// does not call the listener.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();
    private int selectedItemPosition;
    private int visibleItemCount = 7;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = 0xFF000000;
    private int itemSpace;
    private boolean cyclic;
    private boolean curved;
    private boolean atmospheric;
    private OnItemSelectedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dragOffset;
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
    }

    public List<?> getData() {
        return data;
    }

    /** Replaces the items; the selection is kept when still in range, else clamped. */
    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selectedItemPosition = clamp(selectedItemPosition);
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** Moves the wheel to this item (clamped into the data) without notifying the listener. */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = data.isEmpty() ? Math.max(0, position) : clamp(position);
        dragOffset = 0;
        invalidate();
    }

    /** The item in the middle row. */
    public int getCurrentItemPosition() {
        return data.isEmpty() ? selectedItemPosition : clamp(selectedItemPosition);
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    /** Rows shown at once; an even count is raised to the next odd one so there is a middle row. */
    public void setVisibleItemCount(int count) {
        int c = Math.max(1, count);
        visibleItemCount = c % 2 == 0 ? c + 1 : c;
        requestLayout();
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public int getItemSpace() {
        return itemSpace;
    }

    /** Extra space between rows, in pixels. */
    public void setItemSpace(int space) {
        itemSpace = Math.max(0, space);
        requestLayout();
        invalidate();
    }

    /** A cyclic wheel wraps from the last item to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** A curved wheel draws rows smaller the further they are from the middle. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    /** An atmospheric wheel fades rows the further they are from the middle. */
    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.descent - fm.ascent) + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int w = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(itemHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float itemH = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float baseSize = paint.getTextSize();
        int half = visibleItemCount / 2 + 1;
        int size = data.size();
        float shift = dragOffset / itemH;
        int start = (int) Math.floor(-shift) - half;
        int end = (int) Math.ceil(-shift) + half;
        for (int k = start; k <= end; k++) {
            int index = selectedItemPosition + k;
            if (cyclic) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float rowOffset = k + shift;
            float distance = Math.abs(rowOffset) / half;
            if (distance > 1f) {
                continue;
            }
            float y = centerY + rowOffset * itemH;
            boolean middle = Math.abs(rowOffset) < 0.5f;
            int color = middle ? selectedItemTextColor : itemTextColor;
            paint.setColor(color);
            if (atmospheric) {
                paint.setAlpha((int) ((color >>> 24) * (1f - 0.7f * distance)));
            }
            paint.setTextSize(curved ? baseSize * (1f - 0.3f * distance) : baseSize);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(String.valueOf(data.get(index)), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        paint.setTextSize(baseSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = event.getY();
                downY = lastY;
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    dragOffset = limit(dragOffset + event.getY() - lastY);
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && Math.abs(event.getY() - downY) < itemHeight() / 4) {
                    // A tap on a row above or below the middle turns the wheel to that row.
                    float centerY = getHeight() / 2f;
                    dragOffset = limit(-Math.round((event.getY() - centerY) / itemHeight()) * itemHeight());
                    performClick();
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Keeps a drag of a non-cyclic wheel between its first and last item. */
    private float limit(float offset) {
        if (cyclic) {
            return offset;
        }
        float itemH = itemHeight();
        float min = -(data.size() - 1 - selectedItemPosition) * itemH;
        float max = selectedItemPosition * itemH;
        return Math.max(min, Math.min(max, offset));
    }

    /** Ends a drag on the nearest item and reports it when the selection changed. */
    private void settle() {
        dragging = false;
        int steps = Math.round(dragOffset / itemHeight());
        dragOffset = 0;
        int size = data.size();
        int target = selectedItemPosition - steps;
        if (cyclic) {
            target = ((target % size) + size) % size;
        } else {
            target = clamp(target);
        }
        boolean changed = target != selectedItemPosition;
        selectedItemPosition = target;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(this, data.get(target), target);
        }
    }
}
