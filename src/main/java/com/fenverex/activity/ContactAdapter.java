/*
 * Adapts ContactsActivity's current contact list to rows and reuses recycled row views. Rows rely
 * on the list being sorted by initial: the letter header appears only where the initial differs
 * from the previous row, and positionOfLetter finds a group's first row. The filter picks which
 * number a row shows, and selectedNames decides which boxes are ticked. The setters only store
 * values and do not notify the list view.
 */
package com.fenverex.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bobo.model.ContactItem;
import com.bobo.model.ContactRecord;
import com.fenverex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the contacts list: the initial over each group, name, the number (the one holding the
 * typed digits, if any) with its place, and in multi-select a check box tagged with the row's index.
 */
public class ContactAdapter extends BaseAdapter {
	private final ContactsActivity owner;
	private final View.OnClickListener checkListener;
	/**
	 * Untyped list of ContactRecord; getContact casts each entry.
	 */
	private List contacts = new ArrayList();
	private List<String> selectedNames;
	private String filter;

	ContactAdapter(ContactsActivity owner) {
		this.owner = owner;
		this.checkListener = new CheckBoxClickListener(owner);
	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(owner).inflate(R.layout.contact_list_item, parent, false);
		ContactRecord contact = getContact(position);
		TextView letter = (TextView) row.findViewById(R.id.tv_letter);
		letter.setText(contact.initial);
		// For example, with initials A, A and B at positions 0, 1 and 2, headers show at 0 and 2.
		letter.setVisibility(position > 0 && getContact(position - 1).initial.equals(contact.initial) ? View.GONE
				: View.VISIBLE);
		// Every record from ContactRepository has at least one item, because a record is created
		// only for a phone row and that row's item is added to it.
		ContactItem shown = contact.items.get(0);
		for (ContactItem item : contact.items) {
			// The first normalized number containing the filter wins; with filter "567", "1234567"
			// is shown even if it is not the first number.
			if (filter != null && item.getNumber().contains(filter)) {
				shown = item;
				break;
			}
		}
		((TextView) row.findViewById(R.id.tv_name)).setText(contact.name);
		((TextView) row.findViewById(R.id.tv_number)).setText(shown.getDisplayNumber() + "  " + shown.getArea());
		CheckBox checkBox = (CheckBox) row.findViewById(R.id.cb_select);
		checkBox.setVisibility(owner.multiSelect ? View.VISIBLE : View.GONE);
		// The ticked state is matched by name, not by record; a null list means nothing is ticked.
		checkBox.setChecked(selectedNames != null && selectedNames.contains(contact.name));
		// The position tag lets the shared click listener know which row's box was clicked.
		checkBox.setTag(position);
		checkBox.setOnClickListener(checkListener);
		return row;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setData(List contacts) {
		this.contacts = contacts;
	}

	public void setData(List contacts, List<String> selectedNames) {
		this.contacts = contacts;
		this.selectedNames = selectedNames;
	}

	public ContactRecord getContact(int position) {
		return (ContactRecord) contacts.get(position);
	}

	/**
	 * Linear scan returning the first row of the letter's group, or -1 when no contact has that
	 * initial.
	 */
	public int positionOfLetter(String letter) {
		for (int i = 0; i < contacts.size(); i++) {
			if (getContact(i).initial.equals(letter)) {
				return i;
			}
		}
		return -1;
	}
}
