/*
 * Refreshes the contacts screen when broadcasts arrive. A contact update re-runs the filter with
 * the current search text, while a locating update only redraws the existing rows.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ContactUpdateReceiver extends BroadcastReceiver {
	final ContactsActivity owner;

	ContactUpdateReceiver(ContactsActivity contactsActivity) {
		owner = contactsActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("cn.tallk.contact.update")) {
			ContactsActivity.filterContacts(owner, owner.searchBox.getText()
					.toString());
		} else if (action.equals("cn.tallk.locating.contact.update")) {
			owner.contactAdapter.notifyDataSetChanged();
		}
	}
}
