// Stand-in for the particle library's initializer contract, which the app's lifted
// com.c.a.initializer classes implement: sets a particle's start values when it is emitted.
package com.c.a.initializer;

import com.particle.system.Particle;

import java.util.Random;

public interface ParticleInitializer {
    void initialize(Particle particle, Random rnd);
}
