package com.fenverex.activity;

import android.os.AsyncTask;

final class LoadChargeTask extends AsyncTask {
	final RechargeActivity activity;

	LoadChargeTask(RechargeActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
