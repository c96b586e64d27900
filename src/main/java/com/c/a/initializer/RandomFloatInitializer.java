package com.c.a.initializer;

import com.particle.system.Particle;

import java.util.Random;

/**
 * Gives a float value to {@link Particle#floatValue} within a min and max
 * range.
 */
public class RandomFloatInitializer implements ParticleInitializer {

	private float min;
	private float max;
	
	/**
	 * Initialize the range
	 * 
	 * @param min
	 * @param max
	 */
	public RandomFloatInitializer(float min, float max) {
		this.min = min;
		this.max = max;
	}
	
	@Override
	public void initialize(Particle particle, Random rnd) {
		// nextFloat is in [0, 1), so min 2 and max 5 give values from 2 up to but not including 5.
		particle.floatValue = (rnd.nextFloat() * (max - min)) + min;
	}
}
