package com.fenverex.activity;

/**
 * Every 3 s moves the first winner to the end of the list and shows the list again.
 */
final class HintTask implements Runnable {
	final LotteryActivity activity;

	HintTask(LotteryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Rescheduling stops when fewer than two winners remain. Rotating [a, b, c] gives [b, c,
		// a].
		if (activity.winners != null && activity.winners.length() > 1) {
			activity.winners.put(activity.winners.remove(0));
			activity.hitList.setText(LotteryActivity.formatRewards(activity.winners));
			activity.hintHandler.postDelayed(this, 3000);
		}
	}
}
