package com.fenverex.activity;

import android.os.AsyncTask;

final class RebindVerifyTask extends AsyncTask {
	final RebindActivity activity;
	private final String password;
	private final String verifyCode;

	RebindVerifyTask(RebindActivity activity, String password, String verifyCode) {
		this.activity = activity;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
