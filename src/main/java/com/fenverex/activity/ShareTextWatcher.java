/*
 * Shows how many characters remain: maxLength minus the current length. For example, a limit of
 * 140 with 100 characters typed shows 40.
 */
package com.fenverex.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {
	final ShareActivity activity;

	ShareTextWatcher(ShareActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.countView.setText(String.valueOf(activity.maxLength - s.length()));
	}
}
