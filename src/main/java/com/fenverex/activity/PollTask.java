package com.fenverex.activity;

/**
 * Runs on its own thread during a draw: lights the cells in turn until the result is known, then
 * stops on the won cell (a random one after a failed draw) and asks for the result dialog.
 */
final class PollTask implements Runnable {
	final LotteryActivity activity;

	PollTask(LotteryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// resultIndex stays -1 until the draw's outcome is set.
			while (activity.resultIndex == -1) {
				// Cycles the cells 1 to 9: 9 % 9 + 1 gives 1, and 4 gives 5.
				activity.selectedIndex = activity.selectedIndex % 9 + 1;
				activity.pollHandler.sendEmptyMessage(activity.selectedIndex);
				// Lights about ten cells per second.
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// An interrupt also ends the loop, and a resultIndex still at -1 then counts as failed.
		if (activity.resultIndex > 0) {
			activity.selectedIndex = activity.resultIndex;
		} else {
			activity.selectedIndex = LotteryActivity.randomCell();
			activity.resultMessage = "无效的结果, 是否重试？";
		}
		activity.pollHandler.sendMessage(activity.pollHandler.obtainMessage(activity.selectedIndex, 1, 0));
	}
}
