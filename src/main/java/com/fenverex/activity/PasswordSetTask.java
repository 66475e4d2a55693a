package com.fenverex.activity;

import android.os.AsyncTask;

final class PasswordSetTask extends AsyncTask {
	final PasswordSetActivity activity;
	private final String oldPassword;
	private final String newPassword;
	private final String account;

	PasswordSetTask(PasswordSetActivity activity, String oldPassword, String newPassword, String account) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.account = account;
	}

	protected Object doInBackground(Object... params) {
		return null;
	}
}
