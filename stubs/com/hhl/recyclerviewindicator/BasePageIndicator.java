// Stand-in for the recyclerviewindicator library's BasePageIndicator: watches a horizontally
// paged RecyclerView (pageColumn columns per page), works out the current page from the scroll
// offset, tells its a_2 listener when it changes, and draws one dot per page.
package com.hhl.recyclerviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class BasePageIndicator extends View {

    private RecyclerView recyclerView;
    private int pageColumn = 1;
    private a_2 listener;
    private int currentPage;
    private int lastScrolledPage = -1;
    private int pageCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            int page = pageAt(true);
            if (page != lastScrolledPage) {
                lastScrolledPage = page;
                if (listener != null) {
                    listener.b(page);
                }
            }
            updatePageCount();
        }

        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int page = pageAt(false);
                if (page != currentPage) {
                    currentPage = page;
                    if (listener != null) {
                        listener.a(page);
                    }
                    invalidate();
                }
            }
        }
    };

    public BasePageIndicator(Context context) {
        this(context, null);
    }

    public BasePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        currentPage = 0;
        lastScrolledPage = -1;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /** Number of item columns that make one page. */
    public void setPageColumn(int pageColumn) {
        this.pageColumn = Math.max(1, pageColumn);
    }

    public void setOnPageChangeListener(a_2 listener) {
        this.listener = listener;
    }

    private int pageWidth() {
        if (recyclerView == null) {
            return 0;
        }
        if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0).getWidth() > 0) {
            return recyclerView.getChildAt(0).getWidth() * pageColumn;
        }
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    private int pageAt(boolean floor) {
        int width = pageWidth();
        if (width <= 0) {
            return 0;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        return floor ? offset / width : Math.round(offset / (float) width);
    }

    private void updatePageCount() {
        int width = pageWidth();
        int count = 0;
        if (width > 0) {
            int range = recyclerView.computeHorizontalScrollRange();
            count = (range + width - 1) / width;
        }
        if (count != pageCount) {
            pageCount = count;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = Math.max(pageCount, 1);
        int w = (int) (dots * 2 * radius + (dots - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 1) {
            return;
        }
        float total = pageCount * 2 * radius + (pageCount - 1) * spacing;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? 0xffffffff : 0x66ffffff);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
