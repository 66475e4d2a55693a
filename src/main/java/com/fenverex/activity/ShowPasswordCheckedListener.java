package com.fenverex.activity;

import android.widget.CompoundButton;

final class ShowPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordSetActivity activity;

	ShowPasswordCheckedListener(PasswordSetActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
