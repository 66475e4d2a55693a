package com.bobo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneReceiver extends BroadcastReceiver {
	public static boolean autoHangUp;

	public void onReceive(Context context, Intent intent) {
	}
}
