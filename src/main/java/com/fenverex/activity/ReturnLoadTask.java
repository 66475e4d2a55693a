/*
 * Fetches one page of return records off the main thread. It hands either the error message or the
 * page's "list" array to ReturnRecordActivity.onRecordsLoaded.
 */
package com.fenverex.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

/** Loads page pageNumber of the return records; on success the next load asks for the page after. */
final class ReturnLoadTask extends AsyncTask {
	final ReturnRecordActivity activity;

	ReturnLoadTask(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		values.put("page", activity.pageNumber);
		return ApiClient.requestWithParams("mobile/getReturnLog", UserSession.getInstance().account, UserSession.getInstance().password, values);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		// On failure pageNumber stays as it was, so a retry asks for the same page again.
		if (json == null || json.optInt("result", -1) != 0) {
			ReturnRecordActivity.onRecordsLoaded(activity, AppUtils.getErrorMessage(json));
			return;
		}
		activity.pageNumber++;
		// A false or missing "more" marks this as the last page.
		activity.hasMorePages = json.optBoolean("more");
		ReturnRecordActivity.onRecordsLoaded(activity, json.optJSONArray("list"));
	}
}
