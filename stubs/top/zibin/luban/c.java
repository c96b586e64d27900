// Stand-in for Luban's obfuscated image compressor c, used as
// c.a(ctx).a(file).a(ignoreKb).a(targetDir).a(callback).a(): on a worker thread it decodes the
// file with BitmapFactory, scales it down so the longer side is at most 1280 px, writes a JPEG
// into the target directory and reports the new file. Files no larger than ignoreKb kilobytes
// are handed back unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class c {

    /**
     * Unlike Luban, which picks its sample size from the image's aspect ratio and encodes at
     * quality 60, this stub caps the longer side at a fixed 1280 px and always writes JPEG at
     * quality 80.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private File source;
    private int ignoreKb = 100;
    private String targetDir;
    private d listener;

    private c(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts a compression request. */
    public static c a(Context context) {
        return new c(context);
    }

    /** The image file to compress. */
    public c a(File file) {
        this.source = file;
        return this;
    }

    /** Files of at most this many kilobytes are not compressed. */
    public c a(int ignoreKb) {
        this.ignoreKb = ignoreKb;
        return this;
    }

    /** Directory that receives the compressed file (the cache directory when unset). */
    public c a(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public c a(d listener) {
        this.listener = listener;
        return this;
    }

    /** Runs the compression on a worker thread and reports through the callback. */
    public void a() {
        final File in = source;
        final d cb = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.a();
                }
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress(in);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.a(out);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.a(e);
                            }
                        }
                    });
                }
            }
        }, "image-compress");
        worker.start();
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private File compress(File in) throws IOException {
        if (in == null || !in.isFile()) {
            throw new IOException("no image file to compress: " + in);
        }
        if (in.length() <= ignoreKb * 1024L) {
            return in;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(in.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a decodable image: " + in);
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(in.getAbsolutePath(), opts);
        if (bitmap == null) {
            throw new IOException("not a decodable image: " + in);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float ratio = MAX_SIDE / (float) side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "compressed_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                throw new IOException("JPEG encoding failed for " + in);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
