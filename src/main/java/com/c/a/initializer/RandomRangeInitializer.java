package com.c.a.initializer;

import com.particle.system.Particle;

import java.util.Random;

/**
 * Initializes a particles duration ({@link Particle#duration}) to a random value within a range
 */
public class RandomRangeInitializer implements ParticleInitializer {
	
	private float start;
	private float end;
	
	/**
	 * Set the range of possible values
	 * 
	 * @param start
	 * @param end
	 */
	public RandomRangeInitializer(float start, float end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public void initialize(Particle particle, Random rnd) {
		// Same mapping as the float initializer: start 1 and end 3 give a duration in [1, 3),
		// never 3 itself.
		particle.duration = (rnd.nextFloat() * (end - start)) + start;
	}
}
