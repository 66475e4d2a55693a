/*
 * Posts the phone number to the find-password endpoint with no account or password. Back on the
 * main thread it dismisses the progress dialog and shows the message AppUtils.getErrorMessage
 * builds from the reply, whether the request succeeded or failed.
 */
package com.fenverex.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class FindPasswordTask extends AsyncTask {
	final FindPasswordActivity activity;
	private final String phone;

	FindPasswordTask(FindPasswordActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	protected Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		values.put("phone", phone);
		return ApiClient.requestWithParams("mobile/findPwd", null, null, values);
	}

	protected void onPostExecute(Object result) {
		activity.dismissProgress();
		activity.showMessage(AppUtils.getErrorMessage((JSONObject) result));
	}
}
