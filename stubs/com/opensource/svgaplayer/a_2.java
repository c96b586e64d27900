// Stand-in for SVGAPlayer's obfuscated playback callback (com.opensource.svgaplayer.a_2), set with
// SVGAImageView.setCallback. The view calls it on the main thread.
package com.opensource.svgaplayer;

public interface a_2 {

    /** Playback ended after the requested number of loops. */
    void a();

    /** One loop ended and the next one begins. */
    void b();

    /** A frame is shown; percentage runs from just above 0 to 1 within each loop. */
    void a(int frame, double percentage);
}
