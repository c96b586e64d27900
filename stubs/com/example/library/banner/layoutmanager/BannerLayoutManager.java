// Stand-in for the banner library's BannerLayoutManager: a horizontal LinearLayoutManager that
// lays the banner pages side by side, plus the obfuscated page listener a_2 the app implements.
package com.example.library.banner.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class BannerLayoutManager extends LinearLayoutManager {

    /** Page events of a BannerLayout. */
    public interface a_2 {
        /** The scroll state changed (RecyclerView.SCROLL_STATE_*). */
        void a(int state);

        /** The page at this adapter position became the current one. */
        void b(int position);
    }

    public BannerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
