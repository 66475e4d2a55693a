package com.fenverex.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the clear icon of its ClearEditText on every text change; the before and after hooks
 * are left empty because the change itself is enough.
 */
final class ClearTextWatcher implements TextWatcher {
	final ClearEditText editText;

	ClearTextWatcher(ClearEditText paramAnonymousClearEditText) {
		this.editText = paramAnonymousClearEditText;
	}

	public final void afterTextChanged(Editable paramEditable) {
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		this.editText.updateClearIcon();
	}

}
