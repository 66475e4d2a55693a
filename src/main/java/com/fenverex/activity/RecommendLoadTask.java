package com.fenverex.activity;

import android.os.AsyncTask;

final class RecommendLoadTask extends AsyncTask {
	final RecommendRecordAct activity;

	RecommendLoadTask(RecommendRecordAct activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
