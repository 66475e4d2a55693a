/*
 * Builds one ContactRecord per contact id from the phone rows of the contacts provider, adds each
 * row to it as a ContactItem, and sorts the records by initial on a background thread. getInstance
 * creates and starts the task once. Until onPostExecute swaps in the result on the main thread,
 * contacts is an empty list. normalizeNumber gives the shared form that lookups compare.
 */
package com.bobo.data;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.bobo.model.ContactItem;
import com.bobo.model.ContactRecord;
import com.fenverex.activity.DotalkApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts, read once in the background on first use, sorted by initial; when they are
 * in, cn.tallk.contact.update is broadcast.
 */
public class ContactRepository extends AsyncTask<Object, Object, List<ContactRecord>> {
	private static ContactRepository instance;
	public List<ContactRecord> contacts = new ArrayList<ContactRecord>();

	public static ContactRepository getInstance() {
		if (instance == null) {
			instance = new ContactRepository();
			// An AsyncTask can execute only once, so the single instance is started only when it
			// is created.
			instance.execute();
		}
		return instance;
	}

	protected List<ContactRecord> doInBackground(Object... params) {
		Map<Long, ContactRecord> records = new LinkedHashMap<Long, ContactRecord>();
		Cursor cursor = DotalkApplication.context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE }, null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			// Rows are grouped by contact id, and the LinkedHashMap keeps first-seen order; two
			// rows with id 7 give one record with two items.
			ContactRecord record = records.get(cursor.getLong(0));
			if (record == null) {
				record = new ContactRecord(cursor.getLong(0), cursor.getString(1));
				records.put(cursor.getLong(0), record);
			}
			ContactItem item = new ContactItem();
			item.type = cursor.getInt(3) < ContactItem.LABELS.length ? cursor.getInt(3) : 0;
			item.setNumber(cursor.getString(2));
			record.items.add(item);
		}
		if (cursor != null) {
			cursor.close();
		}
		List<ContactRecord> list = new ArrayList<ContactRecord>(records.values());
		// Collections.sort is stable, so records that share an initial keep the provider's order.
		Collections.sort(list);
		return list;
	}

	protected void onPostExecute(List<ContactRecord> list) {
		contacts = list;
		DotalkApplication.context.sendBroadcast(new Intent("cn.tallk.contact.update"));
	}

	public ContactRecord findByNumber(String number) {
		// Both sides are normalized, so "+86 123-4567" becomes "1234567" and finds an item stored
		// as "1234567"; the first match in sorted order is returned.
		String wanted = normalizeNumber(number);
		for (ContactRecord record : contacts) {
			for (ContactItem item : record.items) {
				if (item.getNumber().equals(wanted)) {
					return record;
				}
			}
		}
		return null;
	}

	public static String normalizeNumber(String number) {
		if (number == null) {
			return null;
		}
		number = number.replace("tel:", "").replaceAll("[ -]", "");
		return number.startsWith("+86") ? number.substring(3) : number;
	}
}
