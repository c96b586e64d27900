/*
 * Moves an anchor panel, the view whose id comes from the Follow target attribute, between a shown
 * position (translationY 0) and a mostly hidden one, and keeps a second child placed just above
 * it. Vertical drag gestures on the coordinator, SlidePanelEvents from the default EventBus, and
 * requests made before the anchor is known all go through showPanel and hidePanel; the last kind
 * is replayed once layoutDependsOn finds the anchor. Each move posts PanelRequestEvent and
 * PanelAnimateEvent so other code can follow the panel. The bus subscription ends when the anchor
 * detaches from the window.
 */
package com.cylaria.abroad.component.widget.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.event.PanelAnimateEvent;
import com.cylaria.abroad.component.event.PanelRequestEvent;
import com.cylaria.abroad.component.event.SlidePanelEvent;
import com.welraro.sdk.device.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SlideBehavior extends CoordinatorLayout.Behavior implements View.OnAttachStateChangeListener {

    private View slideView;
    /**
     * The android:id of the view that declares this behavior, read from its layout attributes; 0
     * if it has none.
     */
    private int slideViewId;

    /**
     * Stays 0 when the target attribute is absent, and becomes -1 when it is present but not a
     * resource.
     */
    private int targetId;
    private View anchorView;
    private boolean anchorFound = false;
    private float anchorY;
    private final GestureDetector gestureDetector;

    /**
     * Static, so it is computed once and shared by every instance.
     */
    private static int hideOffset = DisplayUtils.dpToPx(55.0f);


    private int state = 0;// 0、无多余之态;1、显示之态;2、隐藏之态

    /**
     * 当锚的状态没出来之前
     *
     * @value 0、显示;1、隐藏;
     */
    private int pendingAction = -1;

    public SlideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the raw android:id attribute, because layoutDependsOn and onDependentViewChanged
        // compare the child against it.
        slideViewId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Follow);

        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            if (a.getIndex(i) == R.styleable.Follow_target) {
                targetId = a.getResourceId(attr, -1);
            } else if (a.getIndex(i) == R.styleable.Follow_anchorY) {
                anchorY = a.getDimension(attr, 0);
            }
        }
        a.recycle();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Movements of 10 pixels or less are ignored. distanceY is positive when the
                // finger moves up, which shows the panel; downward movement hides it.
                if (Math.abs(distanceY) > 10) {
                    if (distanceY > 0) {
                        showPanel(300);
                    } else {
                        hidePanel(300);
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep receiving the gesture so that
                // onScroll is reported.
                return true;
            }
        });
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void receiverEvent(SlidePanelEvent event) {
        // Values 0 and 1 show and hide; any other value only realigns the slide view above the
        // anchor.
        if (event.value == 0) {
            showPanel(300);
        } else if (event.value == 1) {
            hidePanel(300);
        } else {
            if (slideView != null && anchorView != null) {
                slideView.setY(anchorView.getY() - slideView.getHeight() + anchorY);
            }
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (child.getId() == slideViewId) {
            // A Boolean true tag freezes the slide view where it is; any other tag, or none, lets
            // it follow the anchor.
            Object tag = child.getTag();
            Boolean hiddenState = null;
            if (tag instanceof Boolean) {
                hiddenState = (Boolean) tag;
            }

            if (hiddenState != null && hiddenState) {
                return true;
            }
            if (targetId == dependency.getId()) {
                // Puts the child's bottom edge at the anchor's top plus anchorY. Example: anchor Y
                // 800, child height 200 and anchorY 20 give a child Y of 620.
                child.setY(dependency.getY() - child.getHeight() + anchorY);
            }
        }
        return true;
    }

    /**
     * 显示顶部条
     */
    private synchronized void showPanel(final int duration) {
        if (this.anchorView == null) {
            // The pending show is recorded but the method goes on, so a PanelRequestEvent(0) is
            // still posted before the anchor exists.
            this.pendingAction = 0;
        }
        if (this.anchorView != null && !this.anchorView.isEnabled())
            return;

        EventBus.getDefault().post(new PanelRequestEvent(0));
        if (this.state == 1) {
            return;
        }

        // A translation of 0 means the panel is already fully shown, so there is nothing to
        // animate.
        if (this.anchorView == null || this.anchorView.getTranslationY() == 0)
            return;

        this.state = 1;
        EventBus.getDefault().post(new PanelAnimateEvent(0));
        ViewCompat.animate(this.anchorView).translationY(0).setDuration(duration).start();

        // The optional hideLayout inside the anchor is made visible first so that its fade back to
        // full alpha can be seen.
        View view = this.anchorView.findViewById(R.id.hideLayout);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            ViewCompat.animate(view).alpha(1.0f).setDuration(duration).start();
        }
    }

    /**
     * 隐藏顶部条
     */
    private synchronized void hidePanel(final int duration) {
        if (this.anchorView == null)
            this.pendingAction = 1;
        if (this.anchorView == null)
            return;
        // Hides only from the fully shown position (translation 0), and marks state 2 before the
        // animation runs so repeated calls stop here.
        if (this.state == 2) {
            return;
        }
        if (this.anchorView.getTranslationY() == 0) {
            this.state = 2;
            hideView(anchorView, duration);
        }
    }

    public static void hideView(View v, int duration) {
        EventBus.getDefault().post(new PanelAnimateEvent(1));
        EventBus.getDefault().post(new PanelRequestEvent(1));
        // Leaves hideOffset pixels of the view on screen. Example: height 300 with hideOffset 165
        // gives translationY 135.
        ViewCompat.animate(v).translationY(v.getHeight() - hideOffset).setDuration(duration).start();
        final View view = v.findViewById(R.id.hideLayout);
        if (view != null) {
            // hideLayout becomes INVISIBLE only when the fade ends, so it stays visible throughout
            // the fade.
            ViewCompat.animate(view).alpha(0f).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (child.getId() == slideViewId) {
            slideView = child;
        }
        if (dependency.getId() == targetId) {
            // The listener is removed and then added again because this runs on every layout pass,
            // and that keeps a single registration on the anchor.
            this.anchorView = dependency;
            this.anchorView.removeOnAttachStateChangeListener(this);
            this.anchorView.addOnAttachStateChangeListener(this);
            if (!anchorFound) {
                anchorFound = true;
            }
            // A show or hide asked for before the anchor was known runs here once, and the reset
            // below drops it afterwards.
            switch (pendingAction) {
                case 0:
                    showPanel(300);
                    break;
                case 1:
                    hidePanel(300);
                    break;
                default:
                    break;
            }
            pendingAction = -1;
        }

        // Only the anchor counts as a dependency, so onDependentViewChanged is called only when
        // the anchor changes.
        return targetId == dependency.getId();
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // Touches the coordinator hands to this behavior drive the drag detection set up in the
        // constructor.
        return gestureDetector.onTouchEvent(ev);
    }


    @Override
    public void onViewDetachedFromWindow(View v) {
        // Reached when the anchor detaches, because this listener is registered on the anchor in
        // layoutDependsOn.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }
}
