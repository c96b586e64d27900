/*
 * Draws a countdown ring around the view's centered text: a translucent full track, a gradient
 * progress arc whose sweep comes from setAngle, and a light-point bitmap at the arc's end. The
 * constructors build the paints, onLayout sizes the ring and its gradient, and onDraw paints them
 * on each invalidate. setCountDown sets the label to the number with a half-size seconds suffix.
 */
package com.cylaria.abroad.live.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cylaria.abroad.live.R;

public class RotateCircleView extends AppCompatTextView {

    private RectF arcRect;
    private Paint trackPaint;
    private Paint progressPaint;
    private float angle;
    private CountDownListener countDownListener;
    private Bitmap pointBitmap;

    public RotateCircleView(Context context) {
        super(context);

        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.light_point);

        // This is integer arithmetic: a bitmap height of 44 gives 88 / 11 = 8, while 30 gives 60 /
        // 11 = 5 after truncation.
        float strokeWidth = pointBitmap.getHeight() * 2 / 11;

        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#7F575149"));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        // The view has no size yet, so this rect only gets real bounds in onLayout.
        arcRect = new RectF(0, 0, getWidth(), getHeight());

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        setGravity(Gravity.CENTER);

        startColor = Color.parseColor("#fdc97d");
        endColor = Color.parseColor("#ffa827");
    }

    public RotateCircleView(Context context, AttributeSet attrs) {
        // Same setup as the one-argument constructor, for inflation from XML.
        super(context, attrs);
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.light_point);

        float strokeWidth = pointBitmap.getHeight() * 2 / 11;

        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#7F575149"));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        arcRect = new RectF(0, 0, getWidth(), getHeight());

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        setGravity(Gravity.CENTER);

        startColor = Color.parseColor("#fdc97d");
        endColor = Color.parseColor("#ffa827");
    }


    // 高度沿用宽度的测量规格，使控件保持正方形
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * These are set in the constructors and read when onLayout builds the gradient.
     */
    int startColor;
    int endColor;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The ring takes 80% of each side and is anchored at the origin; onDraw shifts it to the
        // center. For example, a 200 px view gives a 160 px rect moved by 20 px on each axis.
        arcRect.set(0f, 0f, getWidth() * 0.8f, getHeight() * 0.8f);

        //进度条使用扫描渐变色
        int[] colors = {startColor, endColor};
        SweepGradient sweepGradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(), colors, null);

        progressPaint.setShader(sweepGradient);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setCountDown(int countDown) {
        String s = String.valueOf(countDown);
        // For 12 this builds "12 s"; the span covers indices 2 to 4, so only the " s" suffix is
        // drawn at half size.
        Spannable s1 = SpannableString.valueOf(s + " s");
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);

        s1.setSpan(relativeSizeSpan, s.length(), s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(s1);
        if (countDownListener != null) {
            countDownListener.onCountDown(countDown, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate((getWidth() - arcRect.width()) / 2F, (getHeight() - arcRect.height()) / 2F);
        //进度背景圆环
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);

        canvas.save();
        // Rotating by -90 moves angle 0 from the right to the top, so progress starts at 12
        // o'clock, 3 degrees past the top. The sweep gradient, being in canvas coordinates, turns
        // with it, so its start colour sits at the arc's start.
        canvas.rotate(-90, arcRect.centerX(), arcRect.centerY());
        canvas.drawArc(arcRect, 3, angle, false, progressPaint);
        canvas.restore();

        //画进度光点
        canvas.save();
        // Rotating by angle + 3 matches the end of the progress arc. The bitmap is drawn centered
        // on y = 0, the ring's top point, which this rotation carries to that end.
        canvas.rotate(angle + 3, arcRect.centerX(), arcRect.centerY());
        canvas.drawBitmap(pointBitmap, arcRect.centerX() - pointBitmap.getWidth() / 2,
                -pointBitmap.getHeight() / 2, null);
        canvas.restore();
    }


    public interface CountDownListener {
        void onCountDown(int countDown, boolean stop);
    }
}
