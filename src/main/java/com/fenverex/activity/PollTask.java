package com.fenverex.activity;

final class PollTask implements Runnable {
	final LotteryActivity activity;

	PollTask(LotteryActivity activity) {
		this.activity = activity;
	}

	public void run() {
	}
}
