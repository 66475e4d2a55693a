/*
 * Copies the activity's leftCount and the shared UserSession balance into their text views, so the
 * labels show whatever those held when this runs.
 */
package com.fenverex.activity;

import com.fenverex.model.UserSession;

final class LotteryNumRefreshRunnable implements Runnable {
    final LotteryNumActivity activity;

    LotteryNumRefreshRunnable(LotteryNumActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.leftCountText.setText(String.valueOf(this.activity.leftCount));
        this.activity.balanceView.setText(UserSession.getInstance().balance);
    }
}
