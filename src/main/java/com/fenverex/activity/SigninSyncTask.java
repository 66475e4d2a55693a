package com.fenverex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.fenverex.util.AppUtils;

import java.util.Date;

/**
 * Saves the sign-in figures under signin.prev.* (and today under signin.prev.date when flag says
 * today is signed), then shows them.
 */
final class SigninSyncTask extends AsyncTask {
	final SigninActivity activity;
	private final boolean flag;
	private final Context context;

	SigninSyncTask(SigninActivity activity, boolean flag, Context context) {
		this.activity = activity;
		this.flag = flag;
		this.context = context;
	}

	protected Object doInBackground(Object... params) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cn.tallk.preferences.default", 0).edit()
				.putInt("signin.prev.total", activity.totalMinutes).putInt("signin.prev.totalData", activity.totalDays)
				.putInt("signin.prev.totalVip", activity.vipDays).putInt("signin.prev.continueDay", activity.continuousDays);
		if (flag) {
			editor.putString("signin.prev.date", AppUtils.formatDate(new Date(), "yyyyMMdd"));
		}
		return editor.commit();
	}

	protected void onPostExecute(Object result) {
		activity.updateView();
	}
}
