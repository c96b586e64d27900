// Stand-in for SVGAPlayer's obfuscated parser (com.opensource.svgaplayer.d_2). It fetches and
// decodes nothing: a valid source completes, on the main thread, with an entity of the fixed
// placeholder size and frame count; an empty or unusable source reports an error there instead.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;

import java.net.URL;

public class d_2 {

    /** Parse result callback, run on the main thread. */
    public interface b_2 {
        /** Parsing finished with this entity. */
        void a(f videoItem);

        /** Parsing failed. */
        void a();
    }

    private final Handler main;

    public d_2(Context context) {
        main = new Handler(context.getMainLooper());
    }

    /** Parses the animation at this URL (http, https or file). */
    public void b(URL url, b_2 completion) {
        deliver(url == null ? null : url.toString(), usable(url), completion);
    }

    /** Completes later on the main thread, never inside the caller's call. */
    void deliver(final String source, final boolean valid, final b_2 completion) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (completion == null) {
                    return;
                }
                if (valid) {
                    completion.a(new SVGAVideoEntity(source));
                } else {
                    completion.a();
                }
            }
        });
    }

    static boolean usable(URL url) {
        if (url == null) {
            return false;
        }
        String protocol = url.getProtocol();
        if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
            return url.getHost() != null && !url.getHost().isEmpty();
        }
        return "file".equalsIgnoreCase(protocol) && url.getPath() != null && !url.getPath().isEmpty();
    }
}
