/*
 * Draws its image clipped to a circle, a rounded rectangle or an ellipse, with an optional border,
 * instead of the ImageView's own drawing. onDraw turns the drawable into a bitmap and builds a
 * BitmapShader, with a matrix that follows the scale type. It then fills the chosen shape with
 * that shader and strokes the border over it. The shape value is 1 for a centred circle, 2 for a
 * rounded rectangle with per-corner radii, and 3 for an ellipse filling the view. Shape, radii and
 * border come from XML and can be changed through the setters.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;

/**
 * 自定义的可圆角或圆形的ImageView
 */
public class RoundCornerImageView extends AppCompatImageView {

    protected int borderColor;
    protected int borderWidth;
    /**
     * 1, 2 or 3 as described above; with any other value, no image or border is drawn.
     */
    protected int shape;
    protected int roundRadius;
    /**
     * Corner radii in pixels. After readAttributes, each one holds either its own attribute or
     * roundRadius.
     */
    protected int leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius;
    protected Context context;

    private static final String TAG = "RoundCornerImageView";

    private Paint fillPaint, borderPaint;

    private Shader bitmapShader;

    public RoundCornerImageView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setupContextAndPaints(context);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        shape = typedArray.getInt(R.styleable.RoundCornerImageView_roundShape, 1);
        borderColor = typedArray.getColor(R.styleable.RoundCornerImageView_borderColor, 0);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_imageBorderWidth, 0);
        roundRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_roundRadius, 0);
        // -1 means the corner attribute is absent. With roundRadius 8px and rightTopRadius 0, the
        // corners become 8, 0, 8, 8.
        leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_leftTopRadius, -1);
        if (leftTopRadius == -1) {
            leftTopRadius = roundRadius;
        }

        rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_rightTopRadius, -1);
        if (rightTopRadius == -1) {
            rightTopRadius = roundRadius;
        }

        rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_rightBottomRadius, -1);
        if (rightBottomRadius == -1) {
            rightBottomRadius = roundRadius;
        }

        leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_leftBottomRadius, -1);
        if (leftBottomRadius == -1) {
            leftBottomRadius = roundRadius;
        }

        typedArray.recycle();
    }

    public void setShape(int shape) {
        this.shape = shape;
        postInvalidate();
    }

    /**
     * Overwrites all four corners; calling a corner setter afterwards changes just that one.
     */
    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        this.leftTopRadius = roundRadius;
        this.rightTopRadius = roundRadius;
        this.leftBottomRadius = roundRadius;
        this.rightBottomRadius = roundRadius;
        postInvalidate();
    }

    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        postInvalidate();
    }

    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        postInvalidate();
    }

    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        postInvalidate();
    }

    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        postInvalidate();
    }

    private void setupContextAndPaints(Context context) {
        this.context = context;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a non-bitmap drawable, a new bitmap is rendered on every draw.
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap != null) {
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            float vh = getHeight();
            float vw = getWidth();
            // The shader is drawn first and the shape second, because the shape pass reuses the
            // shader left on fillPaint.
            drawBitmapShader(canvas, bitmap, bw, bh, vw, vh);
            drawBackgroundShape(canvas, vw, vh);
        }

        // The border is drawn even when there is no bitmap, so an empty view still shows its
        // outline.
        drawBorder(canvas);
    }

    private void drawBitmapShader(Canvas canvas, Bitmap bitmap, float bw, float bh, float vw, float vh) {
        fillPaint.setAntiAlias(true);
        // MIRROR tiling fills any area the bitmap does not cover with mirrored copies, for example
        // around a small image under CENTER.
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        Matrix matrix = new Matrix();
        configureMatrix(matrix, bw, bh, vw, vh);

        bitmapShader.setLocalMatrix(matrix);
        // With a shader set, the paint's alpha still applies. Transparent gives zero alpha, so
        // this full-canvas pass leaves no visible pixels, and the later white pass shows the image
        // only inside the shape.
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setShader(bitmapShader);
        canvas.drawPaint(fillPaint);
    }

    /**
     * Reproduces the ImageView scale types on the shader. setTranslate followed by preScale scales
     * the bitmap first and then moves it. For CENTER_CROP with a 100x100 view and a 200x100
     * bitmap, scale is max(0.5, 1) = 1 and the x offset is (100 - 200) / 2 = -50, so the middle of
     * the bitmap shows.
     */
    public void configureMatrix(Matrix matrix, float bw, float bh, float vw, float vh) {
        ScaleType scaleType = getScaleType();
        if (scaleType == ScaleType.CENTER) {
            matrix.setTranslate((vw - bw) / 2f, (vh - bh) / 2f);
        } else if (scaleType == ScaleType.CENTER_CROP) {
            float scale = Math.max(vw / bw, vh / bh);
            matrix.setTranslate((vw - (bw * scale)) / 2f, (vh - bh * scale) / 2f);
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            float scale = Math.min(vw / bw, vh / bh);
            // Capping at 1 keeps bitmaps smaller than the view at their own size.
            scale = (scale > 1f) ? 1f : scale;
            matrix.setTranslate((vw - (bw * scale)) / 2f, (vh - bh * scale) / 2f);
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_CENTER) {
            float scale = Math.min(vw / bw, vh / bh);
            matrix.setTranslate((vw - (bw * scale)) / 2f, (vh - bh * scale) / 2f);
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_END) {
            float scale = Math.min(vw / bw, vh / bh);
            // Puts the scaled bitmap against the right and bottom edges.
            matrix.setTranslate(vw - (bw * scale), vh - (bh * scale));
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_START) {
            float scale = Math.min(vw / bw, vh / bh);
            matrix.setScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_XY) {
            matrix.setScale(vw / bw, vh / bh);
        } else if (scaleType == ScaleType.MATRIX) {
            // MATRIX 保持单位矩阵
        }
    }

    private void drawBackgroundShape(Canvas canvas, float vw, float vh) {
        RectF rect = new RectF();
        // White gives full alpha, so the shader bitmap shows fully inside the shape.
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        switch (shape) {
            case 1:
                // The circle fits the largest centred square. For a 100x80 view, the square is 80,
                // the left and right inset is 10, and half the border width is added on each side.
                float actualSquare = Math.min(vw, vh);
                float diffHorizontal = (vw - actualSquare) / 2;
                // borderWidth / 2 is integer division, so a 3px border gives an inset of 1.
                rect.left = diffHorizontal + (borderWidth / 2);

                float diffVertical = (vh - actualSquare) / 2;
                rect.top = diffVertical + (borderWidth / 2);

                rect.right = vw - diffHorizontal - (borderWidth / 2);
                rect.bottom = vh - diffVertical - (borderWidth / 2);
                canvas.drawArc(rect, 0, 360, true, fillPaint);
                break;
            case 2:
                Path path = new Path();
                rect.left = borderWidth / 2;
                rect.top = borderWidth / 2;
                rect.right = vw - (borderWidth / 2);
                rect.bottom = vh - (borderWidth / 2);
                // Radii are given as x,y pairs in the order top-left, top-right, bottom-right,
                // bottom-left.
                path.addRoundRect(rect, new float[]{leftTopRadius, leftTopRadius, rightTopRadius,
                        rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius,
                        leftBottomRadius}, Path.Direction.CW);

                canvas.drawPath(path, fillPaint);
                break;
            case 3:
                rect.left = borderWidth / 2;
                rect.top = borderWidth / 2;
                rect.right = vw - (borderWidth / 2);
                rect.bottom = vh - (borderWidth / 2);
                // On a non-square rect this draws an ellipse that fills the whole view.
                canvas.drawArc(rect, 0, 360, true, fillPaint);
                break;
        }
    }

    /**
     * Returns the bitmap of a BitmapDrawable directly after setting its density to the
     * application's display density. Any other drawable is rendered into a new ARGB_8888 bitmap at
     * its intrinsic size. A drawable without a positive intrinsic width and height, such as a
     * ColorDrawable reporting -1, gives null and no image is drawn.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null)
            return null;

        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap.setDensity(WelraroApplication.getApplicationInstance().getResources().getDisplayMetrics().densityDpi);
            return bitmap;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        if (!(intrinsicWidth > 0 && intrinsicHeight > 0))
            return null;

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(WelraroApplication.getApplicationInstance().getResources().getDisplayMetrics().densityDpi);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);

        return bitmap;
    }

    private void drawBorder(Canvas canvas) {
        // No border is drawn when either the width or the colour is 0.
        if (borderWidth == 0 || borderColor == 0)
            return;

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        switch (shape) {
            case 1:
                // The stroke is centred on the path, so shrinking the radius by half the border
                // keeps it inside the view. For a 100x80 view with a 4px border, the radius is (80
                // - 4) / 2 = 38.
                float radius = (Math.min(getWidth(), getHeight()) - borderWidth) / 2;
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
                break;
            case 2:
                Path path = new Path();
                RectF rect = new RectF();
                rect.left = borderWidth / 2;
                rect.top = borderWidth / 2;
                rect.right = getWidth() - (borderWidth / 2);
                rect.bottom = getHeight() - (borderWidth / 2);
                path.addRoundRect(rect, new float[]{leftTopRadius, leftTopRadius, rightTopRadius,
                        rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius,
                        leftBottomRadius}, Path.Direction.CW);

                canvas.drawPath(path, borderPaint);
                break;
            case 3:
                RectF rect1 = new RectF();
                rect1.left = borderWidth / 2;
                rect1.top = borderWidth / 2;
                rect1.right = getWidth() - (borderWidth / 2);
                rect1.bottom = getHeight() - (borderWidth / 2);
                // useCenter false draws only the outline, without lines to the centre.
                canvas.drawArc(rect1, 0, 360, false, borderPaint);
                break;
        }
    }

    /**
     * Takes effect at the next redraw; unlike the shape and radius setters, this does not request
     * one.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }
}
