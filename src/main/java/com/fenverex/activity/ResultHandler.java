package com.fenverex.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Lights the cell PollTask names (what); arg1 1 marks the last one, which ends the draw.
 */
final class ResultHandler extends Handler {
	final LotteryActivity activity;

	ResultHandler(LotteryActivity activity) {
		// Uses the main looper, so cells are lit on the UI thread even though PollTask posts from
		// its own thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.highlightCell(msg.what);
		if (msg.arg1 == 1) {
			// Cleared before the result dialog opens.
			activity.drawing = false;
			activity.showResultDialog(0);
		}
	}
}
