/*
 * Closes the owning dialog activity when the attached view is clicked.
 */
package com.fenverex.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DialogAct activity;

	CancelClickListener(DialogAct activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
