package com.fenverex.activity;

import android.os.AsyncTask;

final class RebindRequestTask extends AsyncTask {
	final RebindActivity activity;
	private final String newPhone;

	RebindRequestTask(RebindActivity activity, String newPhone) {
		this.activity = activity;
		this.newPhone = newPhone;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
