/*
 * Flips the given sign-in checkbox when the clicked view is tapped; toggle calls any change
 * listener on the box, as a direct tap would.
 */
package com.fenverex.activity;

import android.view.View;
import android.widget.CheckBox;

final class SigninLayoutClickListener implements View.OnClickListener {
	final SigninActivity activity;
	private final CheckBox checkBox;

	SigninLayoutClickListener(SigninActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	public void onClick(View v) {
		checkBox.toggle();
	}
}
