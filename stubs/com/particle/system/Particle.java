// Stand-in for the particle library's Particle: the state of one particle. Initializers fill the
// start values, modifiers change them with the particle's age, and com.c.a.d moves and draws it.
package com.particle.system;

public class Particle {

    /** Free value for initializers and modifiers that need one. */
    public float floatValue;
    /** Own lifetime in milliseconds; 0 or less means the system's time to live. */
    public float duration;
    /** Velocity in pixels per millisecond. */
    public float speedX;
    public float speedY;
    /** 0..255. */
    public int alpha = 255;
    public float scale = 1f;
    /** Rotation in degrees. */
    public float initialRotation;
    public float rotation;

    /** Where the particle started, and where it is now, in the host's pixels. */
    public float initialX;
    public float initialY;
    public float x;
    public float y;
    /** Time (ms since the system started) when the particle was emitted. */
    public long startTime;

    /** Puts the particle back to its defaults before it is reused. */
    public void reset() {
        floatValue = 0f;
        duration = 0f;
        speedX = 0f;
        speedY = 0f;
        alpha = 255;
        scale = 1f;
        initialRotation = 0f;
        rotation = 0f;
        initialX = 0f;
        initialY = 0f;
        x = 0f;
        y = 0f;
        startTime = 0L;
    }
}
