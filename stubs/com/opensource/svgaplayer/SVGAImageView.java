// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer): an ImageView that "plays"
// the b_2/SVGADrawable it shows by stepping the drawable's placeholder frames on a main-thread
// timer at the entity's frame rate, for the set number of loops (0 = until stopped), and reports
// each frame, each new loop and the end to its callbacks (a_2 and SVGACallback).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    private a_2 playCallback;
    private SVGACallback callback;
    private int loops;

    private b_2 playing;
    private int frame;
    private int loopsDone;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(a_2 callback) {
        playCallback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** How many loops a start plays; 0 or less repeats until stopped. */
    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** The drawable shown, for Kotlin's imageDrawable property (set with setImageDrawable). */
    public Drawable getImageDrawable() {
        return getDrawable();
    }

    /** Starts playing the shown drawable from its first frame; without a b_2 drawable nothing plays. */
    public void a() {
        stopTimer();
        Drawable drawable = getDrawable();
        if (!(drawable instanceof b_2)) {
            return;
        }
        playing = (b_2) drawable;
        frame = 0;
        loopsDone = 0;
        timer.post(tick);
    }

    public void startAnimation() {
        a();
    }

    /** Stops playing without any callback; clear also removes the drawable. */
    public void a(boolean clear) {
        stopTimer();
        if (clear) {
            setImageDrawable(null);
        }
    }

    /** Stops playing and keeps the current frame, so a later start can play again. */
    public void stopAnimation() {
        a(false);
    }

    public void stopAnimation(boolean clear) {
        a(clear);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void stopTimer() {
        timer.removeCallbacks(tick);
        playing = null;
    }

    private void step() {
        b_2 drawable = playing;
        if (drawable == null) {
            return;
        }
        if (getDrawable() != drawable) {
            // Another drawable was put in: this playback is over.
            stopTimer();
            return;
        }
        int frames = Math.max(1, drawable.entity.frames);
        drawable.showFrame(frame);
        double percentage = (frame + 1) / (double) frames;
        if (playCallback != null) {
            playCallback.a(frame, percentage);
        }
        if (callback != null) {
            callback.onStep(frame, percentage);
        }
        if (playing != drawable) {
            return; // stopped or restarted from a callback
        }
        frame++;
        if (frame >= frames) {
            loopsDone++;
            if (loops > 0 && loopsDone >= loops) {
                playing = null;
                if (playCallback != null) {
                    playCallback.a();
                }
                if (callback != null) {
                    callback.a();
                }
                return;
            }
            frame = 0;
            if (playCallback != null) {
                playCallback.b();
            }
            if (callback != null) {
                callback.b();
            }
            if (playing != drawable) {
                return;
            }
        }
        timer.postDelayed(tick, 1000L / Math.max(1, drawable.entity.fps));
    }
}
