/*
 * Draws a burst of meteor-like stars that fly across the view. start() calls scheduleNextStar,
 * which picks new random Bezier points, adds one star through addStar and animateStar, and posts
 * itself again every 80ms until the startNum budget reaches zero. Each star is an ImageView moved
 * by a ValueAnimator with BezierPointEvaluator and removed when its animation ends or is
 * cancelled. stop() sets the stopped flag, cancels all recorded animators, removes every child and
 * drops the pending loop callback.
 */
package com.cylaria.abroad.live.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cylaria.abroad.live.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 流星效果实现
 */
public class StartView extends RelativeLayout {

    /**
     * Curve points for the next star. scheduleNextStar replaces these objects before each star, so
     * stars already flying keep their own points.
     */
    protected PointF startPoint;
    protected PointF controlPoint1;
    protected PointF controlPoint2;
    protected PointF endPoint;
    protected Random random;
    /**
     * Number of stars still to launch; each scheduleNextStar call uses up one.
     */
    private int startNum;
    private long duration = 2000;//流星飞过的时间

    /**
     * Set by stop(); it makes the loop quit and update callbacks skip moving views.
     */
    private boolean stopped;
    private Runnable loopRunnable;
    /**
     * Every animator started since the last stop(); finished ones stay in the list until stop()
     * cancels and clears them all.
     */
    private List<ValueAnimator> animators = new ArrayList<>();

    public StartView(Context context) {
        super(context);
        initPoints();
    }

    public StartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPoints();
    }

    public StartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPoints();
    }


    private void initPoints() {
        startPoint = new PointF();
        controlPoint1 = new PointF();
        controlPoint2 = new PointF();
        endPoint = new PointF();
        random = new Random();
    }

    public void addStar() {
        final ImageView view = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setImageResource(R.mipmap.yellow_start);
        // The scale is clamped to [0.25, 0.5]. For example 0.8 becomes 0.5, 0.1 becomes 0.25 and
        // 0.3 stays as it is.
        float scale = random.nextFloat();
        if (scale >= 0.5f) {
            scale = 0.5f;
        } else if (scale <= 0.25f) {
            scale = 0.25f;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        // The alpha has a floor of 0.2 so no star is almost invisible; values above 0.2 stay
        // random.
        float alpha = random.nextFloat();
        if (alpha <= 0.2f) {
            alpha = 0.2f;
        }
        view.setAlpha(alpha);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, layoutParams);
        animateStar(view);
    }

    private void animateStar(final ImageView view) {
        // The evaluator and the animator capture the current point objects, and later calls never
        // mutate these objects, only replace the fields.
        final ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(controlPoint1, controlPoint2),
                startPoint, endPoint);
        animators.add(valueAnimator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // After stop() any late frames leave the view where it is; stop() removes it
                // anyway.
                if (stopped) {
                    return;
                }
                PointF pointF = (PointF) animation.getAnimatedValue();
                view.setX(pointF.x);
                view.setY(pointF.y);
            }
        });
        // The star view is removed on both end and cancel, so stop()'s cancels also clear the
        // stars.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                removeView(view);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * setStartNum must be called with a positive count first; otherwise the first scheduleNextStar
     * returns at once.
     */
    public void start() {
        stopped = false;
        scheduleNextStar();
    }

    private void scheduleNextStar() {
        if(stopped) {
            return;
        }
        // The count is decremented before launching; at zero the loop ends and posts nothing more.
        if (startNum > 0) {
            startNum--;
        } else {
            return;
        }
        // New objects rather than reused ones, so stars already animating keep their curves.
        startPoint = new PointF();
        controlPoint1 = new PointF();
        controlPoint2 = new PointF();
        endPoint = new PointF();

        // The star bitmap is decoded only for its height, so the start point can be centred
        // vertically. The halves use integer division.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.yellow_start);
        startPoint.x = 0;
        startPoint.y = getMeasuredHeight() / 2 - bitmap.getHeight() / 2;
        endPoint.x = getMeasuredWidth();
        // Values 0 to 5 map two per case, so each of the three curve shapes has a one-in-three
        // chance. The first case pulls the curve up then down, the third down then up, and the
        // middle one uses random control points within the view height. The x values are also
        // scaled by the measured height.
        switch (random.nextInt(6)) {
            case 0:
            case 1:
                controlPoint1.x = random.nextFloat() * getMeasuredHeight() / 2;
                controlPoint1.y = -random.nextFloat() * getMeasuredHeight() - getMeasuredHeight() / 2;

                controlPoint2.x = random.nextFloat() * getMeasuredHeight() / 2 + getMeasuredHeight() / 2;
                controlPoint2.y = random.nextFloat() * getMeasuredHeight() + getMeasuredHeight();

                endPoint.y = random.nextFloat() * getMeasuredHeight();
                break;
            case 2:
            case 3:
                controlPoint1.x = random.nextFloat() * getMeasuredHeight();
                controlPoint1.y = random.nextFloat() * getMeasuredHeight();

                controlPoint2.x = random.nextFloat() * getMeasuredHeight();
                controlPoint2.y = -random.nextFloat() * getMeasuredHeight();

                endPoint.y = random.nextFloat() * getMeasuredHeight();
                break;
            case 4:
            case 5:
                controlPoint1.x = random.nextFloat() * getMeasuredHeight() / 2;
                controlPoint1.y = random.nextFloat() * getMeasuredHeight() + getMeasuredHeight();

                controlPoint2.x = random.nextFloat() * getMeasuredHeight() / 2 + getMeasuredHeight() / 2;
                controlPoint2.y = -random.nextFloat() * getMeasuredHeight() - getMeasuredHeight() / 2;

                endPoint.y = random.nextFloat() * getMeasuredHeight();
                break;
            default:
                break;

        }
        addStar();
        // The next star is launched 80ms later. For example, startNum 10 spreads the launches over
        // about 720ms.
        postDelayed(loopRunnable = new Runnable() {
            @Override
            public void run() {
                scheduleNextStar();
            }
        }, 80);
    }

    /**
     * startNum is zeroed so that a later start() launches nothing until setStartNum is called
     * again.
     */
    public void stop() {
        stopped = true;
        startNum = 0;
        if (animators != null && animators.size() > 0) {
            for (int i = 0; i < animators.size(); i ++) {
                if (animators.get(i) != null) {
                    animators.get(i).cancel();
                }
            }
            animators.clear();
        }
        removeAllViews();
        removeCallbacks(loopRunnable);
        loopRunnable = null;
    }
}
