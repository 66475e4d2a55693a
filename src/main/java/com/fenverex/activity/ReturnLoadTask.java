package com.fenverex.activity;

import android.os.AsyncTask;

final class ReturnLoadTask extends AsyncTask {
	final ReturnRecordActivity activity;

	ReturnLoadTask(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
