package com.fenverex.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class SmsObserver extends ContentObserver {
	final BaseRLActivity activity;

	SmsObserver(BaseRLActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
}
