/*
 * Opens the SMS composer addressed to the contact's number. The body is the share_template string
 * filled in with the signed-in account, so the invitation carries that account.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bobo.model.ContactItem;
import com.fenverex.R;
import com.fenverex.model.UserSession;

final class InviteClickListener implements View.OnClickListener {
	final ContactDetailAct activity;
	private final ContactItem item;

	InviteClickListener(ContactDetailAct activity, ContactItem item) {
		this.activity = activity;
		this.item = item;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + item.getNumber()));
		intent.putExtra("sms_body", activity.getString(R.string.share_template, UserSession.getInstance().account));
		activity.startActivity(intent);
	}
}
