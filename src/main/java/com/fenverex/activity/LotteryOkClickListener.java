/*
 * Handles the OK button of the dialog that LotteryInitTask builds. It switches to the user center
 * tab through the task's activity, then finishes that activity.
 */
package com.fenverex.activity;

import android.view.View;

final class LotteryOkClickListener implements View.OnClickListener {

    final LotteryInitTask task;

    LotteryOkClickListener(LotteryInitTask task) {
        this.task = task;
    }

    public final void onClick(View view) {
        LotteryActivity.switchTab(this.task.activity, "UserCenterActivity");
        this.task.activity.finish();
    }
}
