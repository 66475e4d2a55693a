/*
 * Returns the chosen contacts to the caller. On click it sets an OK result carrying the selected
 * names and numbers as string lists, then finishes the activity.
 */
package com.fenverex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ConfirmSelectionListener implements View.OnClickListener {
	final ContactsActivity owner;

	ConfirmSelectionListener(ContactsActivity contactsActivity) {
		this.owner = contactsActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		this.owner.setResult(Activity.RESULT_OK, intent);
		intent.putStringArrayListExtra("contactNames", owner.selectedNames);
		intent.putStringArrayListExtra("contactNums", owner.selectedNumbers);
		this.owner.finish();
	}
}
