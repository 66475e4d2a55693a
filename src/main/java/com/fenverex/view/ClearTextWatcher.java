/*
 * Forwards every text change of a ClearEditText to that view's updateClearIcon method; the before
 * and after callbacks are left empty.
 */
package com.fenverex.view;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearTextWatcher implements TextWatcher {
	final ClearEditText editText;

	ClearTextWatcher(ClearEditText editText) {
		this.editText = editText;
	}

	public final void afterTextChanged(Editable text) {
	}

	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
		this.editText.updateClearIcon();
	}

}
