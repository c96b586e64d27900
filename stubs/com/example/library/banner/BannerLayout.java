// Stand-in for the banner library's BannerLayout: a FrameLayout holding a horizontal RecyclerView
// of pages that snaps page by page, reports the current page and, while auto play is on, moves to
// the next page on a timer (jumping back to the first after the last when infinite, scrolling back
// otherwise). Extra children (for example a page indicator) draw on top of the pages.
package com.example.library.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.example.library.banner.layoutmanager.BannerLayoutManager;

public class BannerLayout extends FrameLayout {

    /** Click on the banner item with this data index. */
    public interface b_2 {
        void a(int position);
    }

    private static final long AUTO_PLAY_INTERVAL_MS = 4000L;

    private final RecyclerView recyclerView;
    private final BannerLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerLayoutManager.a_2 pageListener;
    private boolean infinite = true;
    private boolean autoPlaying;
    private boolean touching;
    private int currentPosition;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            scheduleNext();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new BannerLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (pageListener != null) {
                    pageListener.a(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        settleOn(layoutManager.getPosition(snap));
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        currentPosition = 0;
        recyclerView.setAdapter(adapter);
    }

    public void setOnPageChangeListener(BannerLayoutManager.a_2 listener) {
        this.pageListener = listener;
    }

    public boolean isInfinite() {
        return infinite;
    }

    /** When true, auto play jumps from the last page straight to the first. */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        handler.removeCallbacks(advance);
        scheduleNext();
    }

    private int itemCount() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void settleOn(int position) {
        if (position != RecyclerView.NO_POSITION && position != currentPosition) {
            currentPosition = position;
            if (pageListener != null) {
                pageListener.b(position);
            }
        }
    }

    private void showNextPage() {
        int count = itemCount();
        if (count < 2) {
            return;
        }
        int current = Math.min(currentPosition, count - 1);
        int next = current + 1;
        if (next < count) {
            recyclerView.smoothScrollToPosition(next);
        } else if (infinite) {
            recyclerView.scrollToPosition(0);
            settleOn(0);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void scheduleNext() {
        handler.removeCallbacks(advance);
        if (autoPlaying && !touching && isAttachedToWindow()) {
            handler.postDelayed(advance, AUTO_PLAY_INTERVAL_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            handler.removeCallbacks(advance);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
