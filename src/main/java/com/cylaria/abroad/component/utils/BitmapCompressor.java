/*
 * Decodes an image file at a reduced sample size aimed at 480 by 800, then compresses the bitmap
 * into a memory stream. JPEG quality is stepped down until the byte size reaches the limit.
 * compressFile runs both steps and gets the subsampling factor from calculateInSampleSize. It
 * returns null when the file cannot be decoded.
 */
package com.cylaria.abroad.component.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks an image file into an in-memory PNG, or a JPEG when the PNG is over 40 KiB.
 */
public class BitmapCompressor {

    public static ByteArrayOutputStream compressFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight without allocating pixels;
        // calculateInSampleSize needs those values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        Log.i("MainActivity", "inSampleSize:" + options.inSampleSize);
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile gives null for a missing or undecodable file, and null is then returned.
        if (bitmap != null) {
            return compressToLimit(bitmap);
        }
        return null;
    }

    /**
     * Compresses again as JPEG at lower quality until the output is 40 KiB or less, or quality
     * drops below zero (PNG is lossless and ignores quality). Larger outputs take bigger steps:
     * while above 300 KiB quality goes 100, 68, 36, 4.
     */
    private static ByteArrayOutputStream compressToLimit(Bitmap bitmap) {
        int options = 100;
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, options, bao);
        while (true) {
            // Sizes are whole KiB by integer division, so up to 41983 bytes still counts as 40 and
            // ends the loop.
            if (bao.toByteArray().length / 1024 > 300) {
                options = options - 32;
            } else if (bao.toByteArray().length / 1024 > 200) {
                options = options - 22;
            } else if (bao.toByteArray().length / 1024 > 100) {
                options = options - 17;
            } else if (bao.toByteArray().length / 1024 > 65) {
                options = options - 6;
            } else if (bao.toByteArray().length / 1024 > 47) {
                options = options - 3;
            } else if (bao.toByteArray().length / 1024 > 40) {
                options = options - 2;
            } else {
                break;
            }
            // The loop stops before compressing at a negative quality, so the stream keeps the
            // output of the last valid one: 4 after a run of 100, 68, 36, 4.
            if (options < 0) break;
            // Reset so the stream holds only the newest compression instead of appending to the
            // previous one.
            bao.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bao);
        }
        bao.toByteArray();
        return bao;
    }

    /**
     * Uses the larger of the rounded height and width ratios, or 1 when the image already fits.
     * For 1080x1920 against 480x800, round(2.25)=2 and round(2.4)=2, giving 2. Rounding can leave
     * the result slightly above target: 1100 wide gives round(2.29)=2, so the decoded width is
     * 550.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // 保存图片原宽高值
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;

        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            // 取宽高缩放比例中较大的一个
            int heightRatio = Math.round((float) height / reqHeight);
            inSampleSize = Math.round((float) width / reqWidth);
            if (heightRatio >= inSampleSize) {
                inSampleSize = heightRatio;
            }
        }

        return inSampleSize;
    }
}
