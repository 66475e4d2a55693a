/*
 * Shows or masks all three password fields together whenever the checkbox changes, so the old, new
 * and confirm inputs always share one mode.
 */
package com.fenverex.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;

final class ShowPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordSetActivity activity;

	ShowPasswordCheckedListener(PasswordSetActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked uses HideReturnsTransformationMethod, which leaves the text readable; unchecked
		// brings back the password mask.
		TransformationMethod method = isChecked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance();
		activity.oldPasswordInput.setTransformationMethod(method);
		activity.newPasswordInput.setTransformationMethod(method);
		activity.confirmPasswordInput.setTransformationMethod(method);
	}
}
