/*
 * Loads the user's sign-in figures off the main thread. On success it copies them into the
 * activity and starts saving them. Otherwise it shows a retry dialog with the server's message.
 */
package com.fenverex.activity;

import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class SigninQueryTask extends AsyncTask {
	final SigninActivity activity;

	SigninQueryTask(SigninActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return ApiClient.request("mobile/getSignInfo", UserSession.getInstance().account, UserSession.getInstance().password);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		// Reports the raw result code, or "404" when no JSON came back, before the success check.
		activity.reportResult(json == null ? "404" : json.optString("result"));
		if (json == null || json.optInt("result", -1) != 0) {
			SigninActivity.showRetryDialog(activity, AppUtils.getErrorMessage(json));
			return;
		}
		activity.continuousDays = json.optInt("continueDay");
		activity.totalDays = json.optInt("totalData");
		activity.totalMinutes = json.optInt("total");
		activity.vipDays = json.optInt("totalVip");
		activity.signedToday = json.optBoolean("signed");
		// Passes the activity both as the screen and as the Context whose preferences are written.
		SigninActivity.syncSignin(activity, activity, activity.signedToday);
	}
}
