package com.fenverex.activity;

import android.view.View;

import com.bobo.model.ContactItem;

final class InviteClickListener implements View.OnClickListener {
	final ContactDetailAct activity;
	private final ContactItem item;

	InviteClickListener(ContactDetailAct activity, ContactItem item) {
		this.activity = activity;
		this.item = item;
	}

	public void onClick(View v) {
	}
}
