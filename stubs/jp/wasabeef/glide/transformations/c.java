// Stand-in for glide-transformations' obfuscated rounded-corner transformation c(radius, margin):
// a Glide BitmapTransformation that draws the picture inside a rectangle inset by margin with
// corners of the given radius, leaving the rest transparent.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class c extends BitmapTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.c";

    private final int radius;
    private final int margin;

    /**
     * Negative radius or margin becomes 0 in this stub; glide-transformations'
     * RoundedCornersTransformation keeps them as given.
     */
    public c(int radius, int margin) {
        this.radius = Math.max(0, radius);
        this.margin = Math.max(0, margin);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        bitmap.setDensity(toTransform.getDensity());
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c && ((c) o).radius == radius && ((c) o).margin == margin;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 10000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + margin).getBytes(Charset.forName("UTF-8")));
    }
}
