package com.fenverex.activity;

import android.view.View;

import com.fenverex.R;

/** Swaps the "more" footer for its progress and loads the next page, once per shown footer. */
final class ReturnShowMoreClickListener implements View.OnClickListener {
	final ReturnRecordActivity activity;

	ReturnShowMoreClickListener(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		View more = activity.rootView.findViewById(R.id.linshowmore);
		// Only a visible footer starts a load, so taps while the progress shows do nothing.
		if (more.getVisibility() == View.VISIBLE) {
			more.setVisibility(View.GONE);
			activity.rootView.findViewById(R.id.linshowmoreprog).setVisibility(View.VISIBLE);
			ReturnRecordActivity.requestRecords(activity);
		}
	}
}
