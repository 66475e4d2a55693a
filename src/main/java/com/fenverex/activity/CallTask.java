package com.fenverex.activity;

import android.content.ContentValues;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;

import java.util.HashMap;

import org.json.JSONObject;

/** Asks the server to place the callback call; the reply (null when none) goes to the UI thread. */
final class CallTask extends Thread {
	final CallingActivity activity;

	CallTask(CallingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ContentValues values = new ContentValues();
		values.put("callee", activity.phoneNumber);
		JSONObject json = ApiClient.requestWithParams("mobile/call", UserSession.getInstance().account,
				UserSession.getInstance().password, values);
		// Stays null when the request failed.
		HashMap<String, Object> result = null;
		if (json != null) {
			result = new HashMap<String, Object>();
			// A missing result becomes ""; msg may be null.
			result.put("result", json.optString("result"));
			result.put("msg", json.opt("msg"));
		}
		// Sent with what 0, since CallHandler treats 1 as the time-out.
		activity.uiHandler.obtainMessage(0, result).sendToTarget();
	}
}
