/*
 * Dialog key listener that unchecks the given check box when Back is pressed.
 */
package com.fenverex.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final ContactsActivity owner;

	private final CheckBox checkBox;

	BackKeyListener(ContactsActivity contactsActivity, CheckBox checkbox) {
		owner = contactsActivity;
		checkBox = checkbox;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkBox.setChecked(false);
		}
		// Returns false for every key, so the dialog still runs its own Back handling after the
		// check box is cleared.
		return false;
	}
}
