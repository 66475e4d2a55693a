package com.fenverex.activity;

import android.view.View;

final class ReturnShowMoreClickListener implements View.OnClickListener {
	final ReturnRecordActivity activity;

	ReturnShowMoreClickListener(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
