package com.fenverex.activity;

import android.os.AsyncTask;

final class SigninQueryTask extends AsyncTask {
	final SigninActivity activity;

	SigninQueryTask(SigninActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
