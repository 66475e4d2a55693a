package com.fenverex.activity;

/** Shows the seconds since dialling and unlocks the back key as they pass. */
final class CallTimerTask implements Runnable {
	final CallingActivity activity;
	private int seconds;

	CallTimerTask(CallingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// For example, 75 seconds shows "01:15".
		activity.callTimeView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
		seconds++;
		// The back key unlocks once the count reaches zero.
		if (activity.backKeyLock > 0) {
			activity.backKeyLock--;
		}
		// Reposts itself every second until it is removed from the handler.
		activity.uiHandler.postDelayed(this, 1000);
	}
}
