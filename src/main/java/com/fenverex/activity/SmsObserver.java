package com.fenverex.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/** Reads the newest inbox message whenever the SMS store changes. */
final class SmsObserver extends ContentObserver {
	final BaseRLActivity activity;

	SmsObserver(BaseRLActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Reads only the body column, newest first, so the first row is the latest message.
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" },
				null, null, "date desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				activity.parseSmsAccount(cursor.getString(0));
			}
			// Closed whether or not a row was found.
			cursor.close();
		}
	}
}
