/*
 * Moves a PointF along a cubic Bezier curve for a ValueAnimator. evaluate casts the animator's
 * start and end values to PointF and hands them to bezierPoint, which blends them with the two
 * control points fixed at construction.
 */
package com.cylaria.abroad.live.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 自定义的TypeEvaluator
 */
public class BezierPointEvaluator implements TypeEvaluator{

    /**
     * First control point; it weights the curve toward the start.
     */
    private PointF start;
    /**
     * Second control point; it weights the curve toward the end.
     */
    private PointF end;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return bezierPoint(fraction, (PointF) startValue, (PointF) endValue);
    }

    public BezierPointEvaluator(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    //第一个参数：进度，0-1
    //第二个参数：源坐标
    //第三个参数：目标坐标
    public PointF bezierPoint(float scale, PointF sourcePoint, PointF targetPoint) {
        PointF point = new PointF();
        // Cubic Bezier form P0(1-t)^3 + 3P1(1-t)^2t + 3P2t^2(1-t) + P3t^3. At t=0 it returns the
        // source and at t=1 the target; at t=0.5 the weights are 1/8, 3/8, 3/8 and 1/8. A new
        // PointF is made on every call.
        point.x = (float) (sourcePoint.x*Math.pow((1-scale),3)
                +3*start.x*Math.pow((1-scale),2)*scale
                +3*end.x* Math.pow(scale,2)*(1-scale)
                +targetPoint.x * Math.pow(scale,3));
        point.y = (float) (sourcePoint.y*Math.pow((1-scale),3)
                +3*start.y*Math.pow((1-scale),2)*scale
                +3*end.y* Math.pow(scale,2)*(1-scale)
                +targetPoint.y * Math.pow(scale,3));
        return point;
    }
}
