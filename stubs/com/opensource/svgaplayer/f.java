// Stand-in for SVGAPlayer's obfuscated video entity (com.opensource.svgaplayer.f): what a parse
// yields. This stand-in decodes no animation file, so every entity has the same small fixed
// canvas size and frame count; it remembers the source it was asked for.
package com.opensource.svgaplayer;

public class f {

    static final int WIDTH = 200;
    static final int HEIGHT = 200;
    static final int FPS = 20;
    static final int FRAMES = 20;

    final String source;
    final int width = WIDTH;
    final int height = HEIGHT;
    final int fps = FPS;
    final int frames = FRAMES;

    f(String source) {
        this.source = source;
    }
}
