package com.fenverex.activity;

import android.os.AsyncTask;

import com.umeng.socialize.bean.MultiStatus;

final class ShareResultTask extends AsyncTask {
	final ShareActivity activity;
	private final MultiStatus status;

	ShareResultTask(ShareActivity activity, MultiStatus status) {
		this.activity = activity;
		this.status = status;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
