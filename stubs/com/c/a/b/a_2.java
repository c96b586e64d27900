// Stand-in for the particle library's obfuscated modifier b.a_2(startAlpha, endAlpha, startMs,
// endMs): fades a particle's alpha linearly from startAlpha to endAlpha between those ages.
package com.c.a.b;

import com.c.a.modifier.TimeModifier;
import com.particle.system.Particle;

public class a_2 implements TimeModifier {

    private final int startAlpha;
    private final int endAlpha;
    private final long startTime;
    private final long endTime;

    public a_2(int startAlpha, int endAlpha, long startTime, long endTime) {
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void modify(Particle particle, long time) {
        if (time <= startTime) {
            particle.alpha = startAlpha;
        } else if (time >= endTime) {
            particle.alpha = endAlpha;
        } else {
            float f = (time - startTime) / (float) (endTime - startTime);
            particle.alpha = (int) (startAlpha + (endAlpha - startAlpha) * f);
        }
    }
}
