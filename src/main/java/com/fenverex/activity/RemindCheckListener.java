/*
 * Stores the checkbox state under "remind_signin" on every change, committing synchronously.
 */
package com.fenverex.activity;

import android.widget.CompoundButton;

final class RemindCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SigninActivity activity;

	RemindCheckListener(SigninActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.getPrefs().edit().putBoolean("remind_signin", isChecked).commit();
	}
}
