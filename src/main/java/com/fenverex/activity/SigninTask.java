package com.fenverex.activity;

import android.os.AsyncTask;

final class SigninTask extends AsyncTask {
	final SigninActivity activity;

	SigninTask(SigninActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
