package com.fenverex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DotalkService extends Service {
	public IBinder onBind(Intent intent) {
		return null;
	}
}
