/*
 * Confirm-dialog callback for SettingActivity: button index 1 exits through exitApp; any other
 * index does nothing.
 */
package com.fenverex.activity;

import com.fenverex.view.ButtonClickCallback;

final class ExitConfirmListener implements ButtonClickCallback {
	final SettingActivity activity;

	ExitConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onButtonClick(int whichButton) {
		if (whichButton == 1) {
			activity.exitApp();
		}
	}
}
