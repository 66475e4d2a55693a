/*
 * Stores the checkbox state under "openKeyVoice" on every change, committing synchronously.
 */
package com.fenverex.activity;

import android.widget.CompoundButton;

final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	SoundCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.getPrefs().edit().putBoolean("openKeyVoice", isChecked).commit();
	}
}
