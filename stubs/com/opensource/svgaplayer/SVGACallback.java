// Stand-in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer): the playback callback in
// the form the app's plain-named players implement (a() and b() keep their short names). The view
// calls it on the main thread, alongside any a_2 callback.
package com.opensource.svgaplayer;

public interface SVGACallback {

    /** Playback ended after the requested number of loops. */
    void a();

    /** One loop ended and the next one begins. */
    void b();

    /** A frame is shown; percentage runs from just above 0 to 1 within each loop. */
    void onStep(int frame, double percentage);
}
