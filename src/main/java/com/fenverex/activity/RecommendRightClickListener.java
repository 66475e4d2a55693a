/*
 * Click handler for the recommend records screen that opens ShareActivity.
 */
package com.fenverex.activity;

import android.view.View;

final class RecommendRightClickListener implements View.OnClickListener {
	final RecommendRecordAct activity;

	RecommendRightClickListener(RecommendRecordAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openActivity(ShareActivity.class);
	}
}
