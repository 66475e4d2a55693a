package com.fenverex.activity;

final class CallTask extends Thread {
	final CallingActivity activity;

	CallTask(CallingActivity activity) {
		this.activity = activity;
	}

	public void run() {
	}
}
