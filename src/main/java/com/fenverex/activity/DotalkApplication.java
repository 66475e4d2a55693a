/*
 * Application object that, on creation, keeps the application context in the static context field
 * and stores the installed versionName in ApiClient.clientVersion, falling back to an empty string
 * if the package lookup throws; the other two methods only write a log line.
 */
package com.fenverex.activity;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bobo.net.ApiClient;

public class DotalkApplication extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		try {
			ApiClient.clientVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			ApiClient.clientVersion = "";
		}
	}

	public void startSmsPlatform() {
		Log.i("DotalkApplication", "sms platform started");
	}

	public void startRoaming() {
		Log.i("DotalkApplication", "roaming started");
	}
}
