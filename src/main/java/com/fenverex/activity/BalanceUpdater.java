package com.fenverex.activity;

import android.app.Activity;

public class BalanceUpdater {
	final Activity activity;

	BalanceUpdater(Activity activity) {
		this.activity = activity;
	}

	public void update() {
	}
}
