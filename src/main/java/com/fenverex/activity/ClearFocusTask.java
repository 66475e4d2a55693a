/*
 * Runnable that removes focus from the contacts search box when it runs.
 */
package com.fenverex.activity;

final class ClearFocusTask implements Runnable {
	final ContactsActivity owner;

	ClearFocusTask(ContactsActivity contactsActivity) {
		this.owner = contactsActivity;
	}

	public final void run() {
		owner.searchBox.clearFocus();
	}
}
