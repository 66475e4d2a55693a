package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsReceiver extends BroadcastReceiver {
	final BaseRLActivity activity;

	SmsReceiver(BaseRLActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
	}
}
