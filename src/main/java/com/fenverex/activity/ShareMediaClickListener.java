package com.fenverex.activity;

import android.view.View;

final class ShareMediaClickListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareMediaClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
