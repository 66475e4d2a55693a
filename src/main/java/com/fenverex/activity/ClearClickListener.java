/*
 * Empties the contacts search box when the attached view is clicked.
 */
package com.fenverex.activity;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	final ContactsActivity owner;

	ClearClickListener(ContactsActivity contactsActivity) {
		owner = contactsActivity;
	}

	public final void onClick(View v) {
		owner.searchBox.setText("");
	}
}
