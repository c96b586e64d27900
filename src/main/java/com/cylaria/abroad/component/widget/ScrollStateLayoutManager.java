/*
 * A linear layout manager that reports each scroll state change to an optional listener after the
 * base class has handled it. Only the constructor that takes a listener, or setListener, sets one;
 * with none set, it behaves as a plain LinearLayoutManager.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class ScrollStateLayoutManager extends LinearLayoutManager {


    private OnScrollStateListener listener;

    public ScrollStateLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollStateLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollStateLayoutManager(Context context, OnScrollStateListener listener) {
        super(context);
        this.listener = listener;
    }

    public ScrollStateLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The state is RecyclerView's idle, dragging or settling value, passed on unchanged.
        super.onScrollStateChanged(state);
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setListener(OnScrollStateListener listener) {
        this.listener = listener;
    }

    public interface OnScrollStateListener {
        void onStateChanged(int state);
    }

}
