/*
 * Confirms a phone rebind by sending the entered code with the given password. Afterwards it
 * closes the progress and reports and toasts the outcome. On a zero result it stores the server's
 * phone in the session and in preferences, then closes the screen.
 */
package com.fenverex.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class RebindVerifyTask extends AsyncTask {
	final RebindActivity activity;
	private final String password;
	private final String verifyCode;

	RebindVerifyTask(RebindActivity activity, String password, String verifyCode) {
		this.activity = activity;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	protected Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		values.put("code", verifyCode);
		// Authenticates with the password passed in, not the one held in the session.
		return ApiClient.requestWithParams("mobile/rebind", UserSession.getInstance().account, password, values);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		activity.dismissProgress();
		activity.reportResult(json == null ? "404" : json.optString("result"));
		activity.showToast(AppUtils.getErrorMessage(json));
		// optInt defaults to -1, so a reply without a "result" field counts as failure and nothing
		// is stored.
		if (json != null && json.optInt("result", -1) == 0) {
			UserSession.getInstance().phone = json.optString("phone");
			activity.getPrefs().edit().putString("phone", json.optString("phone")).commit();
			activity.finish();
		}
	}
}
