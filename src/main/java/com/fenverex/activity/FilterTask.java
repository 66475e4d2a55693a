/*
 * Rebuilds the contacts list for one search query. An empty or null query restores the full list
 * and hides the letter bar. Any other query tests each contact against the upper-cased query, both
 * as a literal substring and as a literal prefix. Matches are sorted by initial, and the list, the
 * count and the empty view are updated to match. The adapter is notified at the end on both paths.
 */
package com.fenverex.activity;

import android.view.View;

import com.bobo.model.ContactRecord;

import java.util.Collections;
import java.util.regex.Pattern;

final class FilterTask implements Runnable {
	private final String query;
	final ContactsActivity owner;

	FilterTask(ContactsActivity contactsActivity, String query) {
		this.owner = contactsActivity;
		this.query = query;
	}

	public final void run() {
		// Cleared first so results from an earlier query never carry over. CheckBoxClickListener
		// also treats an empty list as a sign to index the full contact list.
		owner.filteredList.clear();
		if ((query == null) || (query.length() <= 0)) {
			owner.contactAdapter.setFilter(query);
			// In multi-select mode the selected names are passed along with the full list.
			if (owner.multiSelect) {
				owner.contactAdapter.setData(owner.contacts,
						owner.selectedNames);
			} else {
				owner.contactAdapter.setData(owner.contacts);
			}
			owner.letterBar.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.GONE);
			owner.listContainer.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.VISIBLE);
		} else {
			String upperQuery = query.toUpperCase();
			try {
				// Pattern.quote makes the query literal, so "A.B" matches only that text and not
				// "AXB".
				Pattern matcher = Pattern.compile(Pattern.quote(upperQuery));
				Pattern prefixMatcher = Pattern.compile("^" + Pattern.quote(upperQuery));
				for (int i = 0; i < owner.contacts.size(); i++) {
					ContactRecord contact = (ContactRecord) owner.contacts.get(i);
					if (contact.matches(matcher, prefixMatcher)) {
						owner.filteredList.add(contact);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			int resultCount = owner.filteredList.size();
			// With no matches the list area is hidden, and the empty view appears only outside
			// multi-select mode.
			if (resultCount == 0) {
				owner.listContainer.setVisibility(View.GONE);
				owner.emptyView.setVisibility(owner.multiSelect ? View.GONE
						: View.VISIBLE);
				owner.letterBar.setVisibility(View.GONE);
				owner.listView.setVisibility(View.GONE);
			} else {
				try {
					// A sort failure is only logged, and whatever matches were collected are still
					// shown.
					Collections.sort(owner.filteredList,
							new InitialComparator(owner));
				} catch (Exception e) {
					e.printStackTrace();
				}
				owner.contactAdapter.setData(owner.filteredList,
						owner.selectedNames);

				owner.contactAdapter.setFilter(query);
				owner.countText
						.setText(String.valueOf(resultCount));
				owner.listContainer.setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.VISIBLE);
				owner.letterBar
						.setVisibility(owner.multiSelect ? View.GONE
								: View.VISIBLE);
				owner.emptyView.setVisibility(View.GONE);
			}
		}
		owner.contactAdapter.notifyDataSetChanged();
	}
}
