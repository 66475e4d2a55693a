/*
 * When run, makes the exchange button of LotteryNumActivity clickable again and changes nothing
 * else.
 */
package com.fenverex.activity;

final class LotteryNumEnableRunnable implements Runnable {
    final LotteryNumActivity activity;

    LotteryNumEnableRunnable(LotteryNumActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.exchangeButton.setClickable(true);
    }
}
