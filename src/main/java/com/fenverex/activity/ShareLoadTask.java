/*
 * Fetches share text off the main thread. When the text is non-empty it is cached under
 * "com.wyt.share.content" and put in the input, with the cursor at its end.
 */
package com.fenverex.activity;

import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;

import org.json.JSONObject;

/** Loads the share text from the server action saved under "share"; without one the text stays. */
final class ShareLoadTask extends AsyncTask {
	final ShareActivity activity;

	ShareLoadTask(ShareActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		String action = activity.getPrefs().getString("share", null);
		return action == null ? null : ApiClient.request(action, UserSession.getInstance().account, UserSession.getInstance().password);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		// A null reply, a non-zero result and empty content all become "", which the length check
		// then skips.
		String content = json == null || json.optInt("result", -1) != 0 ? "" : json.optString("content");
		if (content.length() > 0) {
			activity.getPrefs().edit().putString("com.wyt.share.content", content).commit();
			activity.contentInput.setText(content);
			activity.contentInput.setSelection(content.length());
		}
	}
}
