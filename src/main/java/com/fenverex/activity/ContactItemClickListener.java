/*
 * Opens the detail screen for a tapped contact row. It takes the contact at that position from the
 * adapter, puts it in an Intent under "contactData" and starts ContactDetailAct.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bobo.model.ContactRecord;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsActivity owner;

	ContactItemClickListener(ContactsActivity contactsActivity) {
		owner = contactsActivity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		ContactRecord contact = owner.contactAdapter.getContact(position);

		Intent intent = new Intent();
		intent.setClass(owner, ContactDetailAct.class);
		intent.putExtra("contactData", contact);
		owner.startActivity(intent);
	}
}
