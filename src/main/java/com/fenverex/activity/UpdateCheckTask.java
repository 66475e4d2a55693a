/*
 * Sends the client version off the main thread. The reply's download url is kept in a field so the
 * dialog callback can read it after onPostExecute.
 */
package com.fenverex.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.bobo.download.DownloadManager;
import com.bobo.net.ApiClient;
import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;
import com.fenverex.view.ButtonClickCallback;
import com.fenverex.view.MessageDialog;

import org.json.JSONObject;

/** Asks the server for a newer version; its offer, when taken, is downloaded. */
final class UpdateCheckTask extends AsyncTask implements ButtonClickCallback {
	final BaseActivity activity;
	private String url;

	UpdateCheckTask(BaseActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		values.put("version", ApiClient.clientVersion);
		return ApiClient.requestWithParams("mobile/checkUpdate", UserSession.getInstance().account,
				UserSession.getInstance().password, values);
	}

	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		activity.dismissProgress();
		// No reply, or an empty "url", means no update is offered: only the server's message is
		// shown.
		url = json == null ? "" : json.optString("url");
		if (url.length() == 0) {
			activity.showMessage(AppUtils.getErrorMessage(json));
			return;
		}
		// Offers a cancel button plus one extra download button, with the server's message as
		// text.
		MessageDialog dialog = activity.showMessageDialog(AppUtils.getErrorMessage(json),
				activity.getString(R.string.comm_cancel), new String[] { "下载" });
		// showMessageDialog can return null; then no callback is set and the download cannot
		// start.
		if (dialog != null) {
			dialog.setListener(this);
		}
	}

	public void onButtonClick(int whichButton) {
		// Only button 1 starts downloading the url saved in onPostExecute.
		if (whichButton == 1) {
			DownloadManager.getInstance().download(activity, url);
		}
	}
}
