/*
 * Eases out by returning 1 + (t − 1)^5, so 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.view.animation.Interpolator;

/**
 * 
 * 差值器
 * 
 */
public final class QuinticEaseOutInterpolator implements Interpolator {

	@Override
	public final float getInterpolation(float input) {
		return (input -= 1.0f) * input * input * input * input + 1.0f;
	}
}
