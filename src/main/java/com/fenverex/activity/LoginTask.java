/*
 * Sends the login request off the main thread. Back on the main thread it dismisses the progress
 * dialog and reports the result code, with 404 standing for no reply. On result 0 it saves the
 * account, the returned phone and the first flag through saveAccountAndLogin; otherwise it toasts
 * the server's error message.
 */
package com.fenverex.activity;

import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class LoginTask extends AsyncTask {
	final BaseRLActivity activity;
	private final String account;
	private final String password;

	LoginTask(BaseRLActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	protected Object doInBackground(Object... params) {
		return ApiClient.request("mobile/login", account, password);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		activity.dismissProgress();
		activity.reportResult(json == null ? "404" : json.optString("result"));
		if (json != null && json.optInt("result", -1) == 0) {
			activity.saveAccountAndLogin(account, json.optString("phone"), password, json.optString("first"));
		} else {
			activity.showToast(AppUtils.getErrorMessage(json));
		}
	}
}
