package com.fenverex.activity;

import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;

import org.json.JSONObject;

/** Fetches the goods list from the server and caches it; the next recharge screen shows it. */
final class LoadChargeTask extends AsyncTask {
	final RechargeActivity activity;

	LoadChargeTask(RechargeActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		JSONObject json = ApiClient.request("mobile/getGoodsList", UserSession.getInstance().account,
				UserSession.getInstance().password);
		// Only a result of 0 is cached. A failed or missing response keeps whatever was cached
		// before.
		if (json != null && json.optInt("result", -1) == 0) {
			// commit blocks until written, which this background thread can afford.
			activity.getChargePreferences().edit().putString("chargeJson", json.toString()).commit();
		}
		return null;
	}
}
