package com.fenverex.activity;

import android.content.Context;
import android.os.AsyncTask;

final class SigninSyncTask extends AsyncTask {
	final SigninActivity activity;
	private final boolean flag;
	private final Context context;

	SigninSyncTask(SigninActivity activity, boolean flag, Context context) {
		this.activity = activity;
		this.flag = flag;
		this.context = context;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
