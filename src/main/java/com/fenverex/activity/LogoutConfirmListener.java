/*
 * On confirmation (button 1) it removes the saved password, exits the app and then opens
 * RegisterActivity.
 */
package com.fenverex.activity;

import com.fenverex.view.ButtonClickCallback;

final class LogoutConfirmListener implements ButtonClickCallback {
	final SettingActivity activity;

	LogoutConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onButtonClick(int whichButton) {
		if (whichButton == 1) {
			activity.getPrefs().edit().remove("password").commit();
			activity.exitApp();
			activity.openActivity(RegisterActivity.class);
		}
	}
}
