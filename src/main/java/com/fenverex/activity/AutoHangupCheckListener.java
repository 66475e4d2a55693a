/*
 * Writes the auto hang-up switch to the shared preferences under "auto.handup" on every toggle,
 * committing at once.
 */
package com.fenverex.activity;

import android.widget.CompoundButton;

final class AutoHangupCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	AutoHangupCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.getPrefs().edit().putBoolean("auto.handup", isChecked).commit();
	}
}
