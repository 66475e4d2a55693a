package com.fenverex.activity;

import android.os.Handler;
import android.os.Looper;

final class CallHandler extends Handler {
	final CallingActivity activity;

	CallHandler(CallingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
