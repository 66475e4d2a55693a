package com.fenverex.activity;

final class CallTimerTask implements Runnable {
	final CallingActivity activity;

	CallTimerTask(CallingActivity activity) {
		this.activity = activity;
	}

	public void run() {
	}
}
