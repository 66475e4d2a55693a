package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Clears the number after a call is placed; shows or hides the pad as the keypad tab asks. */
final class KeypadReceiver extends BroadcastReceiver {
	final KeypadActivity activity;

	KeypadReceiver(KeypadActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// Any other action is treated as a state change. A missing "state" extra hides the pad.
		if ("cn.tallk.clear.kepadnum".equals(intent.getAction())) {
			activity.setNumber("");
		} else {
			activity.keypadView.setVisibility(intent.getBooleanExtra("state", false) ? View.VISIBLE : View.GONE);
		}
	}
}
