/*
 * Signs the user in for today off the main thread. It then closes the progress and reports and
 * toasts the outcome. On success it refreshes the balance and reloads the sign-in figures.
 */
package com.fenverex.activity;

import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class SigninTask extends AsyncTask {
	final SigninActivity activity;

	SigninTask(SigninActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return ApiClient.request("mobile/signIn", UserSession.getInstance().account, UserSession.getInstance().password);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		activity.dismissProgress();
		activity.reportResult(json == null ? "404" : json.optString("result"));
		activity.showToast(AppUtils.getErrorMessage(json));
		// The -1 default makes a reply without "result" count as failure.
		if (json != null && json.optInt("result", -1) == 0) {
			activity.getBalanceUpdater().update();
			SigninActivity.requestRefresh(activity);
		}
	}
}
