/*
 * For button position 1, asks the activity to load the drawing again. Other positions do nothing.
 */
package com.fenverex.activity;

import com.fenverex.view.ButtonClickCallback;

final class LotteryRetryDialogCallback implements ButtonClickCallback {

    final LotteryActivity activity;

    LotteryRetryDialogCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    public final void onButtonClick(int position) {
        if (position == 1) {
            this.activity.loadDrawing();
        }
    }

}
