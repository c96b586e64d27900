package com.c.a.modifier;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.particle.system.Particle;

/**
 * Modifies particle alpha using an interpolator.
 */
public class InterpolatedAlphaModifier implements TimeModifier {

	private int startAlpha;
	private int endAlpha;
	private long startTime;
	private long endTime;
	private float duration;
	private float alphaDelta;
	private Interpolator interpolator;
	
	/**
	 * Change alpha over time between a start time and an end time
	 * with a Interpolator to control behaviour
	 * 
	 * @param startAlpha before start time
	 * @param endAlpha after end time
	 * @param startTime effect time to begin alpha change
	 * @param endTime effect time to stop alpha change
	 * @param interpolator for tweening alpha value
	 */
	public InterpolatedAlphaModifier(int startAlpha, int endAlpha, long startTime, long endTime, Interpolator interpolator) {
	
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
		this.startTime = startTime;
		this.endTime = endTime;
		// Duration and delta are computed only here, so the limits cannot change after
		// construction.
		this.duration = this.endTime - this.startTime;
		this.alphaDelta = this.endAlpha - this.startAlpha;
		this.interpolator = interpolator;
	}
	
	/**
	 * Change alpha over time between a start time and an end time
	 * with a default Interpolator providing a linear interpolation
	 * 
	 * @param startAlpha before start time
	 * @param endAlpha after end time
	 * @param startTime effect time to begin alpha change
	 * @param endTime effect time to stop alpha change
	 */
	public InterpolatedAlphaModifier (int startAlpha, int endAlpha, long startTime, long endTime) {
		
		this(startAlpha, endAlpha, startTime, endTime, new LinearInterpolator());
	}

	@Override
	public void modify(Particle particle, long time) {

		// Times exactly at startTime or endTime take the interpolated branch.
		if (time < startTime) {
			particle.alpha = startAlpha;
		} else if (time > endTime) {
			particle.alpha = endAlpha;
		} else {
			// Example: alpha 255 to 0 over times 1000 to 3000 with the linear default; at 2000 the
			// factor is 0.5, and the cast truncates 127.5 to 127.
			float factor = interpolator.getInterpolation((time - startTime)*1.0f / duration);
			particle.alpha = (int)(startAlpha + alphaDelta*factor);
		}
	}
}
