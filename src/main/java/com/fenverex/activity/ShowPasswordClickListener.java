/*
 * Toggles the given checkbox when the clicked view is tapped, so any change listener on the box
 * runs as if it were tapped directly.
 */
package com.fenverex.activity;

import android.view.View;
import android.widget.CheckBox;

final class ShowPasswordClickListener implements View.OnClickListener {
	final PasswordSetActivity activity;
	private final CheckBox checkBox;

	ShowPasswordClickListener(PasswordSetActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	public void onClick(View v) {
		checkBox.toggle();
	}
}
