/*
 * Retry dialog callback: button 1 asks SigninActivity to refresh again, and any other button
 * closes the screen.
 */
package com.fenverex.activity;

import com.fenverex.view.ButtonClickCallback;

final class SigninRetryListener implements ButtonClickCallback {
	final SigninActivity activity;

	SigninRetryListener(SigninActivity activity) {
		this.activity = activity;
	}

	public void onButtonClick(int whichButton) {
		if (whichButton == 1) {
			SigninActivity.requestRefresh(activity);
		} else {
			activity.finish();
		}
	}
}
