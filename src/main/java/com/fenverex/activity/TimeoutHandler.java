/*
 * Handler bound to the main looper, so anything posted through it runs on the UI thread.
 */
package com.fenverex.activity;

import android.os.Handler;
import android.os.Looper;

final class TimeoutHandler extends Handler {
	final BaseRLActivity activity;

	TimeoutHandler(BaseRLActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
