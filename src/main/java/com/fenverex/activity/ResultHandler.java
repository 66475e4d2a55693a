package com.fenverex.activity;

import android.os.Handler;
import android.os.Looper;

final class ResultHandler extends Handler {
	final LotteryActivity activity;

	ResultHandler(LotteryActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
