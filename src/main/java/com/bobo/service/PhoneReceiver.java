package com.bobo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bobo.data.CallSession;

/** Phone state changes: going off-hook while a callback is placed closes the call screen. */
public class PhoneReceiver extends BroadcastReceiver {
	public static boolean autoHangUp;

	public void onReceive(Context context, Intent intent) {
		// Acts only when auto hang-up is on and a callback is in progress. Clearing the session
		// first means later off-hook events are ignored.
		if (autoHangUp && CallSession.getInstance().number != null
				&& TelephonyManager.EXTRA_STATE_OFFHOOK.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
			CallSession.getInstance().setCall(null, null);
			context.sendBroadcast(new Intent("com.wjt.phone.offhook"));
		}
	}
}
