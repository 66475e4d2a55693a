package com.fenverex.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

/**
 * Posts the phone number to the server; a reply carrying the account message is parsed like the
 * account SMS, otherwise the SMS is awaited.
 */
final class RegisterTask extends AsyncTask {
	final BaseRLActivity activity;
	private final String deviceToken;

	RegisterTask(BaseRLActivity activity, String deviceToken) {
		this.activity = activity;
		this.deviceToken = deviceToken;
	}

	protected Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		// deviceToken is sent as the "phone" parameter, and no account or password goes with it.
		values.put("phone", deviceToken);
		return ApiClient.requestWithParams("mobile/register", null, null, values);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		String msg = AppUtils.getErrorMessage(json);
		// Both failure paths reset registration first. A null reply goes to onRegisterResult and a
		// refused one to onDeviceRegistered.
		if (json == null) {
			activity.resetRegistration();
			activity.onRegisterResult(msg);
		} else if (json.optInt("result", -1) != 0) {
			activity.resetRegistration();
			activity.onDeviceRegistered(msg);
		} else if (msg.contains("帐户：")) {
			activity.parseSmsAccount(msg);
		} else {
			activity.registerSmsListeners();
		}
	}
}
