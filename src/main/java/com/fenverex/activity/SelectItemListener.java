/*
 * Adds a number picked from the dialog's list to the selection, paired with the currently selected
 * contact's name, then closes the dialog.
 */
package com.fenverex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenverex.view.MessageDialog;

import java.util.List;

final class SelectItemListener implements AdapterView.OnItemClickListener {
	final ContactsActivity owner;
	private final MessageDialog dialog;
	private final List list;

	SelectItemListener(ContactsActivity contactsActivity, List list,
			MessageDialog dialog) {
		owner = contactsActivity;
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// A number that is already selected is skipped. Names and numbers are always added
		// together, so the two lists stay paired one to one.
		if (!owner.selectedNumbers.contains(list.get(position))) {
			owner.selectedNumbers.add((String) list.get(position));
			owner.selectedNames.add(owner.selectedContact.name);
		}
		dialog.dismiss();
	}
}
