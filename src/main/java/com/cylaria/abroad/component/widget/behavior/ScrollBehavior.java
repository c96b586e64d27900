/*
 * Slides its child down by a fixed 500 pixels when a vertical nested scroll moves content forward,
 * and back to rest when the scroll reverses, keeping whether it is hidden as a Boolean in the
 * child's view tag. The instance registers itself on the default EventBus when constructed, and a
 * ShowScrollViewEvent brings back the child seen in the latest scroll. The first layoutDependsOn
 * call with a parent makes this an attach-state listener on the CoordinatorLayout, and its detach
 * from the window unregisters the bus subscription.
 */
package com.cylaria.abroad.component.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.cylaria.abroad.component.event.ShowScrollViewEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 下面的View是否显示
 */
public class ScrollBehavior extends CoordinatorLayout.Behavior<View> implements View.OnAttachStateChangeListener {

    private final static Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Set by each onNestedScroll; while it is still null the show event does nothing.
     */
    private View scrollTarget;

    private boolean hidden = false;

    public ScrollBehavior(Context context, AttributeSet attrs) {
        EventBus.getDefault().register(this);
    }

    private boolean listenerAttached = false;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // layoutDependsOn runs for each sibling on every layout pass, so the flag keeps the
        // listener from being added more than once.
        if (parent != null && !listenerAttached) {
            listenerAttached = true;
            parent.addOnAttachStateChangeListener(this);
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // The axes must equal the vertical flag exactly, so a value that combines both axes falls
        // through to the default.
        if (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            return true;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        scrollTarget = child;
        // The tag must be a Boolean or null, or this cast throws; null counts as shown.
        Boolean tag = (Boolean) child.getTag();
        if (tag == null) {
            tag = false;
        }
        // Example: dyConsumed 12 with the tag false hides; dyUnconsumed -4 with the tag true
        // shows. A scroll in the direction already applied starts no new animation.
        if ((dyConsumed > 0 || dyUnconsumed > 0) && !tag) {
            hide(child);
        } else if ((dyConsumed < 0 || dyUnconsumed < 0) && tag) {
            show(child);
        }
    }

    private void hide(View view) {
        view.setTag(true);
        ViewCompat.animate(view).translationY(500F).setInterpolator(interpolator).withLayer().start();
    }

    private void show(View view) {
        view.setTag(false);
        ViewCompat.animate(view).translationY(0F).setInterpolator(interpolator).withLayer().start();
    }

    @Subscribe
    public void receiverEvent(ShowScrollViewEvent event) {
        if(scrollTarget != null) {
            show(scrollTarget);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }
}
