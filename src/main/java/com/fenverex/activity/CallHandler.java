/*
 * Bound to the main looper, so results posted from CallTask's worker thread reach CallingActivity
 * on the UI thread, where the screen may safely update or finish.
 */
package com.fenverex.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenverex.R;

import java.util.HashMap;

/** Message 1 is the dial time-out; any other carries CallTask's result. */
final class CallHandler extends Handler {
	final CallingActivity activity;

	CallHandler(CallingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showToast(R.string.calling_timeout);
			activity.finish();
		} else {
			activity.handleCallResult((HashMap) msg.obj);
		}
	}
}
