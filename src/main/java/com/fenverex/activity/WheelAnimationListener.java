/*
 * Calls startWheelAnimation each time an animation run ends; start and repeat events do nothing.
 */
package com.fenverex.activity;

import android.view.animation.Animation;

final class WheelAnimationListener implements Animation.AnimationListener {
	final CallingActivity activity;

	WheelAnimationListener(CallingActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.startWheelAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
