/*
 * Runnable that leaves the splash screen through SplashActivity.navigateNext when run.
 */
package com.fenverex.activity;

final class SplashDelayTask implements Runnable {
	final SplashActivity activity;

	SplashDelayTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		SplashActivity.navigateNext(activity);
	}
}
