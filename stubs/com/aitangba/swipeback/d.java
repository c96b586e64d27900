// Stand-in for swipeback's swipe helper (obfuscated class com.aitangba.swipeback.d): fed every
// touch of an activity; a drag that starts at the left edge moves the page to the right, and
// letting go past a third of the width finishes the activity. The page supplies itself and its
// switches through the nested interface d.a.
package com.aitangba.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;

public class d {

    /** What the helper needs from a page. */
    public interface a {
        /** The activity the touches belong to. */
        Activity a();

        /** Whether this page may be swiped away. */
        boolean b();

        /** Whether this page may lie under a page that is being swiped away. */
        boolean c();
    }

    private static final int EDGE_DP = 24;
    private static final long SETTLE_MS = 200L;

    private a page;
    private boolean tracking;
    private boolean swiping;
    private float downX;
    private float downY;
    private ValueAnimator animator;

    public d(a page) {
        this.page = page;
    }

    /** Handles one touch; true when the swipe consumed it. */
    public boolean a(MotionEvent ev) {
        Activity activity = page != null ? page.a() : null;
        if (activity == null || ev == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                swiping = false;
                float edge = EDGE_DP * activity.getResources().getDisplayMetrics().density;
                tracking = animator == null && ev.getX() <= edge && canSwipe(activity);
                downX = ev.getX();
                downY = ev.getY();
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!tracking) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!swiping) {
                    float dy = ev.getY() - downY;
                    int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                    if (Math.abs(dy) > slop && Math.abs(dy) > dx) {
                        tracking = false;
                        return false;
                    }
                    if (dx <= slop) {
                        return false;
                    }
                    swiping = true;
                    cancelChildren(activity, ev);
                }
                View target = target(activity);
                if (target != null) {
                    target.setTranslationX(Math.max(0f, dx));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasSwiping = swiping;
                tracking = false;
                swiping = false;
                if (!wasSwiping) {
                    return false;
                }
                View target = target(activity);
                if (target != null) {
                    boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && target.getTranslationX() > target.getWidth() / 3f;
                    settle(activity, target, finish);
                }
                return true;
            }
            default:
                return swiping;
        }
    }

    /** Stops any swipe in progress and lets go of the page (called when it finishes). */
    public void a() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        tracking = false;
        swiping = false;
    }

    private boolean canSwipe(Activity activity) {
        if (!page.b() || activity.isFinishing()) {
            return false;
        }
        Activity below = ActivityLifecycleHelper.previousOf(activity);
        if (below == null || below.isFinishing()) {
            return false;
        }
        return !(below instanceof a) || ((a) below).c();
    }

    private static View target(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        View decor = window.getDecorView();
        if (decor instanceof ViewGroup && ((ViewGroup) decor).getChildCount() > 0) {
            return ((ViewGroup) decor).getChildAt(0);
        }
        return decor;
    }

    private static void cancelChildren(Activity activity, MotionEvent ev) {
        // The views below saw the start of this gesture; tell them it is no longer theirs.
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        window.superDispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void settle(final Activity activity, final View target, final boolean finish) {
        float end = finish ? target.getWidth() : 0f;
        ValueAnimator a = ValueAnimator.ofFloat(target.getTranslationX(), end);
        a.setDuration(SETTLE_MS);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (finish && !cancelled && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        animator = a;
        a.start();
    }
}
