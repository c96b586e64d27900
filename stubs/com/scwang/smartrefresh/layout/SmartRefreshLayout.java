// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout, its
// calls by obfuscated names): a ViewGroup that holds one content view, shows a header above it
// while refreshing and a footer below it while loading more, reacts to pull gestures, and calls
// the d.c (refresh) and d.a_2 (load more) listeners. Header and footer views come from the
// static factories set with setDefaultRefreshHeaderCreater / setDefaultRefreshFooterCreater.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/**
 * Moves the content, header and footer together by translation and steps through idle, pulling,
 * refreshing and loading states. Unlike the library, whose header and footer must implement its
 * RefreshHeader and RefreshFooter interfaces and are told how far the user has pulled, this stub
 * takes any View and changes nothing inside it.
 */
public class SmartRefreshLayout extends ViewGroup {

    /** Makes the header (or footer) view for a layout; any View will do. */
    public interface ViewFactory {
        View create(Context context, SmartRefreshLayout layout);
    }

    private static volatile ViewFactory headerFactory;
    private static volatile ViewFactory footerFactory;

    /** Sets the factory every layout uses for its header, from the next layout attached on. */
    public static void setDefaultRefreshHeaderCreater(ViewFactory factory) {
        headerFactory = factory;
    }

    /** Sets the factory every layout uses for its footer, from the next layout attached on. */
    public static void setDefaultRefreshFooterCreater(ViewFactory factory) {
        footerFactory = factory;
    }

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 250L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float defaultTriggerDistance;

    private View header;
    private View footer;
    private com.scwang.smartrefresh.layout.d.c refreshListener;
    private com.scwang.smartrefresh.layout.d.a_2 loadMoreListener;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadMore = true;

    private int state = IDLE;
    private float offset;
    private ValueAnimator animator;

    private boolean dragging;
    private float downY;
    private float dragStartY;

    private final Runnable finishRefreshTask = new Runnable() {
        @Override
        public void run() {
            finishRefreshNow();
        }
    };

    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            startRefresh();
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Loads the next page by itself when the content has been scrolled to its end.
            if (!autoLoadMore || !loadMoreEnabled || state != IDLE || loadMoreListener == null) {
                return;
            }
            View content = getContent();
            if (content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerDistance = 60f * context.getResources().getDisplayMetrics().density;
    }

    // ---- calls made by the app ----

    /** Enables or disables loading more (pull up at the end of the content). */
    public SmartRefreshLayout a(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    /** Enables or disables refreshing (pull down at the top of the content). */
    public SmartRefreshLayout b(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    /** Enables or disables loading more by itself when the content is scrolled to its end. */
    public SmartRefreshLayout c(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    /** Sets the listener called when a refresh starts. */
    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.d.c listener) {
        refreshListener = listener;
        return this;
    }

    /** Sets the listener called when loading more starts. */
    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.d.a_2 listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Ends a running refresh after delayMillis and hides the header. */
    public SmartRefreshLayout d(int delayMillis) {
        mainHandler.removeCallbacks(finishRefreshTask);
        if (delayMillis <= 0 && isMainThread()) {
            finishRefreshNow();
        } else {
            mainHandler.postDelayed(finishRefreshTask, Math.max(0, delayMillis));
        }
        return this;
    }

    /** Starts a refresh after delayMillis, as if the user had pulled; false if refresh is off. */
    public boolean e(int delayMillis) {
        if (!refreshEnabled) {
            return false;
        }
        mainHandler.removeCallbacks(autoRefreshTask);
        // This returns true whenever refresh is enabled, even while a refresh or load-more is
        // already running, and the deferred start then does nothing. The library's autoRefresh
        // returns false unless the layout is idle.
        mainHandler.postDelayed(autoRefreshTask, Math.max(0, delayMillis));
        return true;
    }

    /** Ends a running load-more and hides the footer. */
    public SmartRefreshLayout l() {
        if (isMainThread()) {
            finishLoadMoreNow();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finishLoadMoreNow();
                }
            });
        }
        return this;
    }

    /** True while refreshing. */
    public boolean m() {
        return state == REFRESHING;
    }

    /** True while loading more. */
    public boolean n() {
        return state == LOADING;
    }

    /** True while the user is pulling the content. */
    public boolean s() {
        return state == PULL_DOWN || state == PULL_UP;
    }

    /** Starts a refresh now, as if the user had pulled; false if it cannot start. */
    public boolean o() {
        if (isMainThread()) {
            return startRefresh();
        }
        if (!refreshEnabled) {
            return false;
        }
        mainHandler.post(autoRefreshTask);
        return true;
    }

    // ---- state changes ----

    private boolean startRefresh() {
        if (!refreshEnabled || state == REFRESHING || state == LOADING) {
            return false;
        }
        mainHandler.removeCallbacks(finishRefreshTask);
        dragging = false;
        state = REFRESHING;
        animateTo(headerHeight());
        if (refreshListener != null) {
            refreshListener.a(this);
        }
        return true;
    }

    private boolean startLoadMore() {
        if (!loadMoreEnabled || state == REFRESHING || state == LOADING) {
            return false;
        }
        dragging = false;
        state = LOADING;
        animateTo(-footerHeight());
        if (loadMoreListener != null) {
            loadMoreListener.a(this);
        }
        return true;
    }

    private void finishRefreshNow() {
        if (state == REFRESHING) {
            state = IDLE;
            animateTo(0f);
        }
    }

    private void finishLoadMoreNow() {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0f);
        }
    }

    private float headerHeight() {
        return header != null && header.getVisibility() != GONE ? header.getMeasuredHeight() : 0f;
    }

    private float footerHeight() {
        return footer != null && footer.getVisibility() != GONE ? footer.getMeasuredHeight() : 0f;
    }

    private float restingOffset() {
        if (state == REFRESHING) {
            return headerHeight();
        }
        if (state == LOADING) {
            return -footerHeight();
        }
        return 0f;
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // ---- offset and animation ----

    private void applyOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setTranslationY(value);
        }
        if (footer != null) {
            footer.setTranslationY(value);
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(float target) {
        cancelAnimation();
        if (offset == target) {
            applyOffset(target);
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat(offset, target);
        a.setDuration(ANIMATION_MS);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator = a;
        a.start();
    }

    // ---- children ----

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void ensureHeaderAndFooter() {
        // Added after the content, so the content stays child 0.
        if (header == null && headerFactory != null) {
            header = attachDecor(headerFactory.create(getContext(), this));
        }
        if (footer == null && footerFactory != null) {
            footer = attachDecor(footerFactory.create(getContext(), this));
        }
    }

    private View attachDecor(View view) {
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        LayoutParams given = view.getLayoutParams();
        int height = given != null && given.height >= 0 ? given.height : LayoutParams.WRAP_CONTENT;
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeaderAndFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) {
            animator.end();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));

        int innerWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        measureDecor(header, innerWidth);
        measureDecor(footer, innerWidth);
    }

    private static void measureDecor(View view, int width) {
        if (view == null || view.getVisibility() == GONE) {
            return;
        }
        LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null && header.getVisibility() != GONE) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null && footer.getVisibility() != GONE) {
            int bottom = (b - t) - getPaddingBottom();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        if (state == PULL_DOWN || state == PULL_UP || (animator != null && animator.isRunning())) {
            applyOffset(offset);
        } else {
            // A refresh started before the first layout shows its header once sizes are known.
            applyOffset(restingOffset());
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    // ---- pull gestures ----

    private boolean beginDragIfNeeded(float y) {
        View content = getContent();
        if (content == null || state != IDLE) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshEnabled && !content.canScrollVertically(-1)) {
            dragging = true;
            state = PULL_DOWN;
            dragStartY = downY + touchSlop;
            cancelAnimation();
            return true;
        }
        if (dy < -touchSlop && loadMoreEnabled && !content.canScrollVertically(1)) {
            dragging = true;
            state = PULL_UP;
            dragStartY = downY - touchSlop;
            cancelAnimation();
            return true;
        }
        return false;
    }

    private void releaseDrag() {
        dragging = false;
        int pulled = state;
        if (pulled != PULL_DOWN && pulled != PULL_UP) {
            return;
        }
        state = IDLE;
        if (pulled == PULL_DOWN) {
            float needed = headerHeight() > 0 ? headerHeight() : defaultTriggerDistance;
            if (offset >= needed && startRefresh()) {
                return;
            }
        } else {
            float needed = footerHeight() > 0 ? footerHeight() : defaultTriggerDistance;
            if (-offset >= needed && startLoadMore()) {
                return;
            }
        }
        animateTo(0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContent() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || beginDragIfNeeded(ev.getY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    releaseDrag();
                }
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !beginDragIfNeeded(ev.getY())) {
                    return true;
                }
                float dy = (ev.getY() - dragStartY) * DRAG_RATE;
                applyOffset(state == PULL_DOWN ? Math.max(0f, dy) : Math.min(0f, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    releaseDrag();
                }
                return true;
            default:
                return true;
        }
    }
}
