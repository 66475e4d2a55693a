/*
 * Records which contact a clicked check box belongs to, using the row index stored in the view's
 * tag, then lets the activity update its selection from that box.
 */
package com.fenverex.activity;

import android.view.View;
import android.widget.CheckBox;

import com.bobo.model.ContactRecord;

final class CheckBoxClickListener implements View.OnClickListener {
	final ContactsActivity owner;

	CheckBoxClickListener(ContactsActivity contactsActivity) {
		this.owner = contactsActivity;
	}

	public final void onClick(View view) {
		CheckBox checkBox = (CheckBox) view;
		int index = Integer.parseInt(view.getTag().toString());
		// When the filtered list is empty, the tag is read as an index into the full contact list;
		// otherwise it indexes the filtered list.
		if (owner.filteredList.size() == 0) {
			owner.selectedContact = (ContactRecord) owner.contacts.get(index);
		} else {
			owner.selectedContact = (ContactRecord) owner.filteredList
					.get(index);
		}
		ContactsActivity.updateSelection(this.owner, checkBox);
	}
}
