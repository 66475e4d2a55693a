/*
 * Binds a title tab to a fixed index and passes that index to onTabSelected on every tap.
 */
package com.fenverex.activity;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final int index;

	TitleClickListener(BaseActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public final void onClick(View v) {
		activity.onTabSelected(index);
	}
}
