/*
 * When the splash animation ends, starts the rotate animation unless the splash screen is already
 * finishing; start and repeat events are ignored.
 */
package com.fenverex.activity;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	final SplashActivity activity;

	AnimationEndListener(SplashActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (!activity.isFinishing()) {
			activity.startRotateAnimation();
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
