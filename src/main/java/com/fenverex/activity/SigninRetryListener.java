package com.fenverex.activity;

import com.fenverex.view.ButtonClickCallback;

final class SigninRetryListener implements ButtonClickCallback {
	final SigninActivity activity;

	SigninRetryListener(SigninActivity activity) {
		this.activity = activity;
	}

	public void onButtonClick(int whichButton) {
	}
}
