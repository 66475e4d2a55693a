/*
 * Asks the server off the main thread to send a rebind code to the new phone number. Back on the
 * main thread it closes the progress, reports the result code and toasts the server's message.
 */
package com.fenverex.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class RebindRequestTask extends AsyncTask {
	final RebindActivity activity;
	private final String newPhone;

	RebindRequestTask(RebindActivity activity, String newPhone) {
		this.activity = activity;
		this.newPhone = newPhone;
	}

	protected Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		values.put("phone", newPhone);
		return ApiClient.requestWithParams("mobile/rebindSms", UserSession.getInstance().account,
				UserSession.getInstance().password, values);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		activity.dismissProgress();
		// A null reply is reported as "404" in place of a result code; otherwise the server's
		// "result" field is passed as text.
		activity.reportResult(json == null ? "404" : json.optString("result"));
		activity.showToast(AppUtils.getErrorMessage(json));
	}
}
