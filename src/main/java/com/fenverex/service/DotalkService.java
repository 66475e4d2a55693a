package com.fenverex.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.fenverex.activity.BalanceUpdater;
import com.fenverex.manager.NoticeManager;
import com.fenverex.util.AppUtils;

import java.util.Date;

/**
 * On log-in (cn.tallk.login) refreshes the account, loads the notices in the background and
 * reminds of the sign-in when today has none ("signin.prev.date", yyyyMMdd) and "remind_signin" is on.
 */
public class DotalkService extends Service implements Runnable {
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "cn.tallk.login".equals(intent.getAction())) {
			new BalanceUpdater(this).update();
			new Thread(this).start();
		}
		return START_NOT_STICKY;
	}

	public void run() {
		boolean pop = NoticeManager.getInstance().loadNotices();
		sendBroadcast(new Intent("cn.tallk.notice.center"));
		if (pop) {
			sendBroadcast(new Intent("cn.tallk.notice.pop"));
		}
		SharedPreferences prefs = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE);
		if (prefs.getBoolean("remind_signin", true)
				&& !AppUtils.formatDate(new Date(), "yyyyMMdd").equals(prefs.getString("signin.prev.date", null))) {
			sendBroadcast(new Intent("cn.tallk.signin"));
		}
	}
}
