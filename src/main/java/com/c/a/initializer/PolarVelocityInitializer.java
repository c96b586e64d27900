package com.c.a.initializer;

import com.particle.system.Particle;

import java.util.Random;

/**
 * Sets the inital velocity of a particle based on polar coordinates. Intial angle
 * and speed are randomized. The resulting velocity (which is cartesian) will be
 * set on the particle speed vector parameters speedX and speedY. Takes angles in degrees.
 */
public class PolarVelocityInitializer implements ParticleInitializer {
	
	private float minSpeed;
	private float maxSpeed;
	private int minAngle;
	private int maxAngle;
	
	/**
	 * Set speed limits and initial angle limits, if minSpeed = maxSpeed and minAngle = maxAngle
	 * then the value is fixed otherwise a random number within the range is used.
	 * 
	 * @param minSpeed - minimum initial particle speed
	 * @param maxSpeed - maximum initial particle speed
	 * @param minAngle - minimum initial angle (degrees)
	 * @param maxAngle - maximum initial angle (degrees)
	 */
	public PolarVelocityInitializer(float minSpeed, float maxSpeed, int minAngle, int maxAngle ) {
		
		this.minSpeed = minSpeed;
		this.maxSpeed = maxSpeed;
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;

		// Negative angles are shifted by adding 360, so -90 becomes 270; angles above 360 are kept
		// as given.
		while (this.minAngle < 0) {
			this.minAngle = this.minAngle + 360;
		}
		while (this.maxAngle < 0) {
			this.maxAngle = this.maxAngle + 360;
		}
		// Swapping keeps maxAngle - minAngle non-negative for nextInt below.
		if (this.minAngle > this.maxAngle) {
			int temp = this.minAngle;
			this.minAngle = this.maxAngle;
			this.maxAngle = temp;
		}
	}

	@Override
	public void initialize(Particle particle, Random rnd) {
		
		float speed = (rnd.nextFloat() * (maxSpeed - minSpeed)) + minSpeed;
		
		// Equal limits skip nextInt, which throws on a bound of 0; otherwise maxAngle itself is
		// never picked.
		double angle = (maxAngle == minAngle)?minAngle:rnd.nextInt(maxAngle - minAngle) + minAngle;
		angle = (float) (angle * Math.PI / 180); 
		
		particle.speedX = (float)(speed * Math.cos( angle ));
		particle.speedY = (float)(speed * Math.sin( angle ));
	}
}
