/*
 * Dispatches broadcasts for the user centre: cn.tallk.balance.update reloads the user info, and
 * any other action it receives refreshes the message count.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BalanceUpdateReceiver extends BroadcastReceiver {
	final UserCenterActivity activity;

	BalanceUpdateReceiver(UserCenterActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if ("cn.tallk.balance.update".equals(intent.getAction())) {
			activity.updateUserInfo();
		} else {
			UserCenterActivity.refreshMessageCount(activity);
		}
	}
}
