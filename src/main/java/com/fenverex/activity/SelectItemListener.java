package com.fenverex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenverex.view.MessageDialog;

import java.util.List;

final class SelectItemListener implements AdapterView.OnItemClickListener {
	final ContactsActivity owner;
	private final MessageDialog dialog;
	private final List list;

	SelectItemListener(ContactsActivity contactsActivity, List arraylist,
			MessageDialog messagedialog) {
		owner = contactsActivity;
		list = arraylist;
		dialog = messagedialog;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		if (!owner.selectedNumbers.contains(list.get(i))) {
			owner.selectedNumbers.add((String) list.get(i));
			owner.selectedNames.add(owner.selectedContact.name);
		}
		dialog.dismiss();
	}
}
