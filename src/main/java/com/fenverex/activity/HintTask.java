package com.fenverex.activity;

final class HintTask implements Runnable {
	final LotteryActivity activity;

	HintTask(LotteryActivity activity) {
		this.activity = activity;
	}

	public void run() {
	}
}
