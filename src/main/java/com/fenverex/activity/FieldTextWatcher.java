/*
 * Clears the error marker on its EditText after every edit, so an error set by validation goes
 * away as soon as the user changes that field.
 */
package com.fenverex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class FieldTextWatcher implements TextWatcher {
	final PasswordSetActivity activity;
	private final EditText field;

	FieldTextWatcher(PasswordSetActivity activity, EditText field) {
		this.activity = activity;
		this.field = field;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		field.setError(null);
	}
}
