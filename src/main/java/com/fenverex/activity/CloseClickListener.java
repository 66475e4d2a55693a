/*
 * Finishes the owning dialog activity on click, the same way the cancel listener does.
 */
package com.fenverex.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final DialogAct activity;

	CloseClickListener(DialogAct activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
