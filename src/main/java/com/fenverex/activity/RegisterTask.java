package com.fenverex.activity;

import android.os.AsyncTask;

final class RegisterTask extends AsyncTask {
	final BaseRLActivity activity;
	private final String deviceToken;

	RegisterTask(BaseRLActivity activity, String deviceToken) {
		this.activity = activity;
		this.deviceToken = deviceToken;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
