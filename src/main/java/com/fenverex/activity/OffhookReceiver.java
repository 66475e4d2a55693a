/*
 * Finishes its CallingActivity on any broadcast it receives; which actions those are depends on
 * where it is registered.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OffhookReceiver extends BroadcastReceiver {
	final CallingActivity activity;

	OffhookReceiver(CallingActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
