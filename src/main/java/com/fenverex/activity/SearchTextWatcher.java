/*
 * Reacts to each edit of the search box. It shows the clear button only while there is text, then
 * re-filters the contacts with the full new text.
 */
package com.fenverex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final ContactsActivity owner;

	SearchTextWatcher(ContactsActivity contactsActivity) {
		owner = contactsActivity;
	}

	public final void afterTextChanged(Editable text) {
		String query = text.toString();
		int visibility = text.length() != 0 ? View.VISIBLE : View.GONE;
		owner.clearButton.setVisibility(visibility);
		ContactsActivity.filterContacts(owner, query);
	}

	/**
	 * Only the finished text matters, so the callbacks fired before and during the change do
	 * nothing.
	 */
	public final void beforeTextChanged(CharSequence charsequence, int start,
			int count, int after) {
	}

	public final void onTextChanged(CharSequence seq, int start, int before,
			int count) {
	}
}
