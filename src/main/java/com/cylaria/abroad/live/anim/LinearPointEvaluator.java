/*
 * Interpolates a PointF in a straight line between an animator's start and end values, for use as
 * a ValueAnimator TypeEvaluator.
 */
package com.cylaria.abroad.live.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 自定义的TypeEvaluator
 */
public class LinearPointEvaluator implements TypeEvaluator{

    /**
     * When set, interpolate overwrites this one object and returns it instead of allocating a new
     * PointF.
     */
    private PointF reusePoint;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }

    public PointF interpolate(float scale, PointF sourcePoint, PointF targetPoint) {
        // For example, source (0,0), target (10,20) and scale 0.5 give (5,10).
        final float X = sourcePoint.x + (targetPoint.x  - sourcePoint.x) * scale;
        final float Y = sourcePoint.y + scale * (targetPoint.y - sourcePoint.y);
        if(reusePoint != null) {
            reusePoint.set(X, Y);
            return reusePoint;
        } else {
            return new PointF(X, Y);
        }

    }
}
