/*
 * Dialog button callback that closes the calling screen whichever button is pressed.
 */
package com.fenverex.activity;

import com.fenverex.view.ButtonClickCallback;

final class ResultDialogListener implements ButtonClickCallback {
	final CallingActivity activity;

	ResultDialogListener(CallingActivity activity) {
		this.activity = activity;
	}

	public void onButtonClick(int whichButton) {
		activity.finish();
	}
}
