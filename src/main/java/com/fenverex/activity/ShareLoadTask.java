package com.fenverex.activity;

import android.os.AsyncTask;

final class ShareLoadTask extends AsyncTask {
	final ShareActivity activity;

	ShareLoadTask(ShareActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
