/*
 * Counts one retry step, removes any queued copy of itself, then calls onTimeout.
 */
package com.fenverex.activity;

final class TimeoutTask implements Runnable {
	final BaseRLActivity activity;

	TimeoutTask(BaseRLActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.retryStep++;
		activity.timeoutHandler.removeCallbacks(this);
		activity.onTimeout();
	}
}
