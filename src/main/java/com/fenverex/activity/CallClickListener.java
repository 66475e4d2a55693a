/*
 * Starts a call from the contacts screen using the trimmed search text. Empty text passes two
 * empty strings, all-digit text goes in the second argument, and any other text goes in the third.
 */
package com.fenverex.activity;

import android.view.View;

import com.fenverex.util.AppUtils;

final class CallClickListener implements View.OnClickListener {
	final ContactsActivity owner;

	CallClickListener(ContactsActivity contactsActivity) {
		owner = contactsActivity;
	}

	public final void onClick(View view) {
		String content = owner.searchBox.getText().toString().trim();
		if (content == null || content.length() == 0) {
			AppUtils.makeCall(owner, "", "");
		} else if (content.matches("[0-9]+")) {
			AppUtils.makeCall(owner, content, "");
		} else {
			AppUtils.makeCall(owner, "", content);
		}
	}
}
