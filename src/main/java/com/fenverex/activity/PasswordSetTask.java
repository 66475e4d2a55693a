/*
 * Sends the password change off the main thread, using the account and the old password as
 * credentials and the new password as newpwd. Back on the main thread it reports the result code,
 * with 404 standing for no reply. On failure it passes the error message to onDeviceRegistered and
 * keeps the screen open; on result 0 it saves the change, toasts the server's message and
 * finishes.
 */
package com.fenverex.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class PasswordSetTask extends AsyncTask {
	final PasswordSetActivity activity;
	private final String oldPassword;
	private final String newPassword;
	private final String account;

	PasswordSetTask(PasswordSetActivity activity, String oldPassword, String newPassword, String account) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.account = account;
	}

	protected Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		values.put("newpwd", newPassword);
		return ApiClient.requestWithParams("mobile/modifyPwd", account, oldPassword, values);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		activity.reportResult(json == null ? "404" : json.optString("result"));
		if (json == null || json.optInt("result", -1) != 0) {
			activity.onDeviceRegistered(AppUtils.getErrorMessage(json));
			return;
		}
		// The preference and the session both take the new password, so the saved copy and the
		// in-memory one stay equal.
		activity.getPrefs().edit().putString("password", newPassword).commit();
		UserSession.getInstance().password = newPassword;
		activity.showToast(AppUtils.getErrorMessage(json));
		activity.finish();
	}
}
