package com.fenverex.activity;

import android.os.AsyncTask;

final class LoginTask extends AsyncTask {
	final BaseRLActivity activity;
	private final String account;
	private final String password;

	LoginTask(BaseRLActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
