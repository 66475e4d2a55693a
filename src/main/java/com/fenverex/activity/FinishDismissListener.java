/*
 * Dialog dismiss listener that finishes the given activity, so closing its dialog in any way also
 * closes the screen.
 */
package com.fenverex.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishDismissListener implements DialogInterface.OnDismissListener {
	final Activity activity;

	FinishDismissListener(Activity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
