package com.fenverex.activity;

import android.widget.TextView;

import com.fenverex.model.UserSession;

/**
 * Posted after an exchange; it shows the new remaining count and the session balance.
 */
final class LotteryNumRefreshRunnable implements Runnable {
    final LotteryNumActivity activity;

    LotteryNumRefreshRunnable(LotteryNumActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        TextView textView = this.activity.leftCountText;
        StringBuilder sb = new StringBuilder();
        textView.setText(sb.append(this.activity.leftCount).toString());
        // Reads the balance from UserSession, so it shows whatever value the balance update has
        // written by the time this runs.
        this.activity.balanceView.setText(UserSession.getInstance().balance);
    }
}
