/*
 * Shows its child while a RecyclerView nested inside the CoordinatorLayout is scrolled away from
 * its top, and slides it 500 pixels down once the list is back at the top, keeping the hidden
 * state as a Boolean in the child's view tag. Unlike a direction-based rule, scroll deltas are
 * ignored and only canScrollVertically(-1) decides. The instance registers on the default EventBus
 * at construction, a ShowScrollViewEvent shows the last scrolled child, and detaching the parent
 * coordinator, watched from the first layoutDependsOn call, unregisters it.
 */
package com.cylaria.abroad.component.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import com.cylaria.abroad.component.event.ShowScrollViewEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 下面的View是否显示
 */
public class ScrollTopBehavior extends CoordinatorLayout.Behavior<View> implements View.OnAttachStateChangeListener {

    private final static Interpolator interpolator = new FastOutSlowInInterpolator();
    private View scrollTarget;

    private boolean hidden = false;

    public ScrollTopBehavior(Context context, AttributeSet attrs) {
        EventBus.getDefault().register(this);
    }

    private boolean listenerAttached = false;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Added only once, because layoutDependsOn runs for every sibling on each layout pass.
        if (parent != null && !listenerAttached) {
            listenerAttached = true;
            parent.addOnAttachStateChangeListener(this);
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        if (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            return true;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        scrollTarget = child;
        Boolean tag = (Boolean) child.getTag();
        if (tag == null) {
            // A missing tag counts as hidden, so the first scroll away from the top shows the
            // child even though hide was never called.
            tag = true;
        }

        if(target instanceof RecyclerView){
            // Only RecyclerView targets are handled, and their layout manager must be a
            // LinearLayoutManager or a subclass, or the cast throws.
            LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) target).getLayoutManager();
            int p = layoutManager.findFirstVisibleItemPosition();
            // canScrollVertically(-1) is false when the list cannot move further up, that is, when
            // its first row sits at the top; the position p is only logged.
            boolean isTop = !target.canScrollVertically(-1);
            Log.e("scrollTop","p:" + p + ",dy:" + dyConsumed + ",udy:" + dyUnconsumed+",isTop:"+isTop);
            // Example: list at the top with the tag false hides; after scrolling one row down,
            // with the tag true, it shows. Further scrolls in the same state start no animation.
            if(isTop && !tag){
                hide(child);
            }else if(!isTop && tag){
                show(child);
            }
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        if(target instanceof RecyclerView){
            LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) target).getLayoutManager();
            int p = layoutManager.findFirstVisibleItemPosition();
            Log.e("scrollTop","Fling-p:" + p);
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    private void hide(View view) {
        // The tag is written before the animation starts, so a scroll during the animation already
        // sees the new state.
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
