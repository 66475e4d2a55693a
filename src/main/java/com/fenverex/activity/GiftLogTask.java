/*
 * Fetches the gift log with the session's account and password off the main thread. On the main
 * thread it builds one two-line row per entry: reason, gifted minutes, then the time. For example,
 * five minutes gives a first line ending in 5 followed by the minute unit.
 */
package com.fenverex.activity;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.bobo.net.ApiClient;
import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GiftLogTask extends AsyncTask {
	final GiveRecordAct activity;

	GiftLogTask(GiveRecordAct activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return ApiClient.request("mobile/getGiftLog", UserSession.getInstance().account, UserSession.getInstance().password);
	}

	protected void onPostExecute(Object result) {
		activity.dismissProgress();
		JSONObject json = (JSONObject) result;
		List<String> rows = new ArrayList<String>();
		// On any parse failure, a null reply included, the error message is toasted, and the rows
		// read so far are still shown.
		try {
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject gift = list.getJSONObject(i);
				rows.add(gift.getString("reason") + "  赠送" + gift.getInt("minutes") + "分钟\n" + gift.getString("time"));
			}
		} catch (Exception e) {
			activity.showToast(AppUtils.getErrorMessage(json));
		}
		// The adapter is set in every case, so an empty result shows the list's no-record view.
		activity.listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.layout_list_item, rows));
	}
}
