/*
 * Connects the letter bar to the contacts list. Picking a letter scrolls the list to the position
 * the adapter reports for it. Focus changes either run the activity's search-cleared handling or
 * hide the soft keyboard.
 */
package com.fenverex.activity;

import com.fenverex.util.AppUtils;
import com.fenverex.view.LetterBarCallback;

final class LetterBarListener implements LetterBarCallback {
	final ContactsActivity owner;

	LetterBarListener(ContactsActivity contactsActivity) {
		owner = contactsActivity;
	}

	public final void onLetterSelected(char letter) {
		if (owner.contactAdapter != null) {
			String letterstr = String.valueOf(letter);
			int index = owner.contactAdapter.positionOfLetter(letterstr);
			// A result of -1 leaves the list where it is.
			if (index != -1) {
				owner.listView.setSelection(index);
			}
		}
	}

	public final void onSearchFocusChanged(boolean focused) {
		if (!focused) {
			ContactsActivity.onSearchCleared(owner);
		} else {
			AppUtils.hideSoftInput(owner.searchBox);
		}
	}
}
