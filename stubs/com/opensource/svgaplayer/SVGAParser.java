// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer): the plain-named parser, for a
// URL or an asset name. Like d_2 it fetches nothing and completes on the main thread with a
// fixed-size SVGAVideoEntity, or calls onError for an empty or unusable source.
package com.opensource.svgaplayer;

import android.content.Context;

import java.net.URL;

public class SVGAParser extends d_2 {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        super(context);
    }

    public void parse(URL url, ParseCompletion completion) {
        deliver(url == null ? null : url.toString(), usable(url), adapt(completion));
    }

    /** Parses the animation named by an asset path, e.g. "loading.svga". */
    public void parse(String assetName, ParseCompletion completion) {
        boolean valid = assetName != null && !assetName.trim().isEmpty();
        deliver(valid ? "asset:" + assetName : null, valid, adapt(completion));
    }

    private static d_2.b_2 adapt(final ParseCompletion completion) {
        if (completion == null) {
            return null;
        }
        return new d_2.b_2() {
            @Override
            public void a(f videoItem) {
                // d_2 makes every entity as an SVGAVideoEntity.
                completion.onComplete((SVGAVideoEntity) videoItem);
            }

            @Override
            public void a() {
                completion.onError();
            }
        };
    }
}
