// Stand-in for the gridpagersnaphelper library's obfuscated helper a_2: makes a horizontal grid
// RecyclerView (a(rows), b(columns) per page) move a whole page at a time. A fling turns one page
// in its direction; a drag that stops settles on the nearest page boundary.
package com.hhl.gridpagersnaphelper;

import android.support.v7.widget.RecyclerView;

public class a_2 {

    /** Rows per page; paging itself is measured in columns, since the grid scrolls sideways. */
    private int rows = 1;
    private int columns = 1;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener settle = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int width = pageWidth();
                if (width <= 0) {
                    return;
                }
                int offset = rv.computeHorizontalScrollOffset();
                int maxOffset = Math.max(0, rv.computeHorizontalScrollRange() - rv.computeHorizontalScrollExtent());
                int target = Math.max(0, Math.min(Math.round(offset / (float) width) * width, maxOffset));
                if (target != offset) {
                    rv.smoothScrollBy(target - offset, 0);
                }
            }
        }
    };

    private final RecyclerView.OnFlingListener fling = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int width = pageWidth();
            if (width <= 0 || velocityX == 0) {
                return false;
            }
            int offset = recyclerView.computeHorizontalScrollOffset();
            int page = offset / width;
            if (velocityX > 0) {
                page++;
            }
            int maxOffset = Math.max(0, recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent());
            int target = Math.max(0, Math.min(page * width, maxOffset));
            recyclerView.smoothScrollBy(target - offset, 0);
            return true;
        }
    };

    /** Rows of items on one page. */
    public a_2 a(int rows) {
        this.rows = Math.max(1, rows);
        return this;
    }

    /** Columns of items on one page. */
    public a_2 b(int columns) {
        this.columns = Math.max(1, columns);
        return this;
    }

    /** Starts paging the given RecyclerView (null detaches). */
    public void a(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(settle);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(settle);
            recyclerView.setOnFlingListener(fling);
        }
    }

    private int pageWidth() {
        if (recyclerView == null) {
            return 0;
        }
        if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0).getWidth() > 0) {
            return recyclerView.getChildAt(0).getWidth() * columns;
        }
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }
}
