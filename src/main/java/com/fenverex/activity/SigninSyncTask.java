/*
 * Writes to the "cn.tallk.preferences.default" preferences file off the main thread and updates
 * the screen once that finishes.
 */
package com.fenverex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.fenverex.util.AppUtils;

import java.util.Date;

/**
 * Saves the sign-in figures under signin.prev.* (and today under signin.prev.date when signedToday
 * is set), then shows them.
 */
final class SigninSyncTask extends AsyncTask {
	final SigninActivity activity;
	private final boolean signedToday;
	private final Context context;

	SigninSyncTask(SigninActivity activity, boolean signedToday, Context context) {
		this.activity = activity;
		this.signedToday = signedToday;
		this.context = context;
	}

	protected Object doInBackground(Object... params) {
		// The four figures are read from the activity's fields on the background thread, so they
		// must be set before the task is executed.
		SharedPreferences.Editor editor = context.getSharedPreferences("cn.tallk.preferences.default", Context.MODE_PRIVATE).edit()
				.putInt("signin.prev.total", activity.totalMinutes).putInt("signin.prev.totalData", activity.totalDays)
				.putInt("signin.prev.totalVip", activity.vipDays).putInt("signin.prev.continueDay", activity.continuousDays);
		if (signedToday) {
			editor.putString("signin.prev.date", AppUtils.formatDate(new Date(), "yyyyMMdd"));
		}
		// commit blocks until the write finishes, which here happens off the main thread.
		return editor.commit();
	}

	protected void onPostExecute(Object result) {
		activity.updateView();
	}
}
