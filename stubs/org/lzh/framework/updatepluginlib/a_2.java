// Stand-in for UpdatePlugin's obfuscated per-check builder (org.lzh.framework.updatepluginlib.a_2):
// takes this check's fetcher (a.g), download-notification factory (c.h) and optionally the
// okhttp3 Call.Factory that makes the download call, then b() runs one
// check with the shared parts from b_2: fetch and parse on a worker thread, filter, offer the
// update in a dialog (as the e.d strategy says), download it with okhttp3 into the c.a_2 file
// while reporting to the c.h handler, and hand the file to an ACTION_VIEW intent. Every b.d/b.e
// callback runs on the main thread.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.lzh.framework.updatepluginlib.d.c;
import org.lzh.framework.updatepluginlib.util.ActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one update check. b() copies the shared parts from b_2 while holding that object's lock,
 * throws if the entity, fetcher or parser is missing, posts callback.b() to the main thread and
 * then fetches and parses on the single daemon worker thread. The parsed update returns to the
 * main thread: a null or filtered-out update gives callback.d(); otherwise callback.a(update)
 * runs, and the update is either downloaded at once (when strategy.a(update) is false) or offered
 * in a dialog on the top activity, with cancel only when the update is not forced and Ignore only
 * when it is ignorable. The download is written to a ".part" file next to the target, with
 * progress posted at most every 100 ms plus once at the end, and is then renamed over the target.
 * The handler then gets the file, which is installed either directly or after a confirm dialog,
 * depending on strategy.a(); each failure goes to the handler's a_ and to callback.a on the main
 * thread.
 */
public final class a_2 {

    private static final String PACKAGE_TYPE = "application/vnd.android.package-archive";
    /** Progress is reported at most this often, plus once at the end. */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "update-check");
        t.setDaemon(true);
        return t;
    });
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Used when no b.d callback is configured. */
    private static final org.lzh.framework.updatepluginlib.b.d SILENT = new org.lzh.framework.updatepluginlib.b.d() {
        @Override public void b() { }
        @Override public void a(c update) { }
        @Override public void b(c update) { }
        @Override public void c() { }
        @Override public void d() { }
        @Override public void a(Throwable e) { }
    };

    private final Handler main = new Handler(Looper.getMainLooper());

    private org.lzh.framework.updatepluginlib.c.h notificationFactory;
    private org.lzh.framework.updatepluginlib.a.g fetcher;
    private Call.Factory downloads = HTTP;

    // The shared parts, copied from b_2 when b() starts the check.
    private org.lzh.framework.updatepluginlib.d.a_2 entity;
    private org.lzh.framework.updatepluginlib.e.d strategy;
    private org.lzh.framework.updatepluginlib.d.d filter;
    private org.lzh.framework.updatepluginlib.b.d callback = SILENT;
    private org.lzh.framework.updatepluginlib.d.e parser;
    private org.lzh.framework.updatepluginlib.c.a_2 fileProvider;

    private a_2() {
    }

    /** A new, empty check. */
    public static a_2 a() {
        return new a_2();
    }

    /** The factory of the handler that receives download progress. */
    public a_2 a(org.lzh.framework.updatepluginlib.c.h factory) {
        notificationFactory = factory;
        return this;
    }

    /** The fetcher that sends the check request. */
    public a_2 a(org.lzh.framework.updatepluginlib.a.g fetcher) {
        this.fetcher = fetcher;
        return this;
    }

    /** The factory of the download call (default: a plain OkHttpClient). */
    public a_2 a(Call.Factory factory) {
        downloads = factory;
        return this;
    }

    /** Starts the check; it goes on in the background. Throws if a required part is missing. */
    public void b() {
        b_2 config = b_2.a();
        synchronized (config) {
            entity = config.entity;
            strategy = config.strategy;
            filter = config.filter;
            callback = config.callback != null ? config.callback : SILENT;
            parser = config.parser;
            fileProvider = config.fileProvider;
        }
        if (entity == null) {
            throw new IllegalStateException("no check entity configured");
        }
        if (fetcher == null) {
            throw new IllegalStateException("no fetcher set");
        }
        if (parser == null) {
            throw new IllegalStateException("no parser configured");
        }
        main.post(callback::b);
        WORKER.execute(this::check);
    }

    /** Worker thread: fetch the reply and parse it. */
    private void check() {
        final c update;
        try {
            update = parser.a(fetcher.a(entity));
        } catch (Throwable t) {
            main.post(() -> callback.a(t));
            return;
        }
        main.post(() -> offer(update));
    }

    private void offer(c update) {
        try {
            if (update == null || (filter != null && !filter.a(update))) {
                callback.d();
                return;
            }
            callback.a(update);
            if (strategy != null && !strategy.a(update)) {
                download(update);
                return;
            }
        } catch (RuntimeException e) {
            callback.a(e);
            return;
        }
        Activity activity = ActivityManager.get().topActivity();
        if (activity == null) {
            callback.a(new IllegalStateException("no activity to ask in"));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(update.getVersionName())
                .setMessage(update.getContent())
                .setCancelable(!update.isForced())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download(update));
        if (!update.isForced()) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.c());
            builder.setOnCancelListener(dialog -> callback.c());
        }
        if (update.isIgnorable()) {
            builder.setNeutralButton("Ignore", (dialog, which) -> callback.b(update));
        }
        builder.show();
    }

    /** Main thread: start downloading the update's file. */
    private void download(c update) {
        org.lzh.framework.updatepluginlib.b.e handler = null;
        try {
            if (notificationFactory != null && (strategy == null || strategy.b())) {
                Activity activity = ActivityManager.get().topActivity();
                if (activity != null) {
                    handler = notificationFactory.a(update, activity);
                }
            }
        } catch (RuntimeException e) {
            callback.a(e);
            return;
        }
        final org.lzh.framework.updatepluginlib.b.e progress = handler;
        if (progress != null) {
            progress.a();
        }
        final File file;
        final Request request;
        try {
            String url = update.getUpdateUrl();
            file = fileProvider != null ? fileProvider.a(url)
                    : new File(ActivityManager.get().c().getCacheDir(), "update.apk");
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            fail(progress, e);
            return;
        }
        downloads.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> fail(progress, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, file, progress);
                    main.post(() -> downloaded(file, progress));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> fail(progress, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** okhttp thread: write the body to a side file, then move it into place. */
    private void save(Response response, File file, org.lzh.framework.updatepluginlib.b.e progress)
            throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("download failed: HTTP " + response.code());
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("download failed: no body");
        }
        final long total = body.contentLength();
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        File part = new File(file.getPath() + ".part");
        try {
            long done = 0;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (progress != null && now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        final long sofar = done;
                        main.post(() -> progress.a(sofar, total));
                    }
                }
            }
            if (progress != null) {
                final long sofar = done;
                main.post(() -> progress.a(sofar, total));
            }
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot replace " + file);
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot move the download to " + file);
            }
        } catch (IOException | RuntimeException e) {
            part.delete();
            throw e;
        }
    }

    private void downloaded(File file, org.lzh.framework.updatepluginlib.b.e progress) {
        if (progress != null) {
            progress.a(file);
        }
        if (strategy != null && strategy.a()) {
            install(file);
            return;
        }
        Activity activity = ActivityManager.get().topActivity();
        if (activity == null) {
            callback.a(new IllegalStateException("no activity to ask in"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Install " + file.getName() + "?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> install(file))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.c())
                .setOnCancelListener(dialog -> callback.c())
                .show();
    }

    /** Hands the file to the system's package installer (a device action). */
    private void install(File file) {
        try {
            Context context = ActivityManager.get().c();
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), PACKAGE_TYPE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            callback.a(e);
        }
    }

    private void fail(org.lzh.framework.updatepluginlib.b.e progress, Throwable t) {
        if (progress != null) {
            progress.a_(t);
        }
        callback.a(t);
    }
}
