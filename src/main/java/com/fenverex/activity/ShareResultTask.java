/*
 * Reports the platforms a share went to. On success it saves today's date and refreshes the
 * balance; it toasts the server's message either way.
 */
package com.fenverex.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;
import com.umeng.socialize.bean.MultiStatus;

import java.util.Date;

import org.json.JSONObject;

/** Reports the share's platforms to the server; a reported share marks today as shared. */
final class ShareResultTask extends AsyncTask {
	final ShareActivity activity;
	private final MultiStatus status;

	ShareResultTask(ShareActivity activity, MultiStatus status) {
		this.activity = activity;
		this.status = status;
	}

	protected Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		// Keys of the status's request map are joined with commas, e.g. two keys x and y give
		// "x,y".
		values.put("sns", TextUtils.join(",", status.requests.keySet()));
		return ApiClient.requestWithParams("mobile/shareReport", UserSession.getInstance().account, UserSession.getInstance().password, values);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		if (json != null && json.optInt("result", -1) == 0) {
			// The yyyyMMdd form keeps only the day, so it can be compared with today's string in
			// the same form.
			activity.getPrefs().edit().putString("com.wyt.share.time", AppUtils.formatDate(new Date(), "yyyyMMdd")).commit();
			activity.getBalanceUpdater().update();
		}
		activity.showToast(AppUtils.getErrorMessage(json));
	}
}
