// Stand-in for the particle library's modifier contract, which the app's lifted
// InterpolatedAlphaModifier implements: changes a particle by its age in milliseconds.
package com.c.a.modifier;

import com.particle.system.Particle;

public interface TimeModifier {
    void modify(Particle particle, long time);
}
