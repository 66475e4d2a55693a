/*
 * For button position 1, opens LotteryNumActivity with the current leftCount as an extra and waits
 * for its result under request code 0. Other positions do nothing.
 */
package com.fenverex.activity;

import android.content.Intent;

import com.fenverex.view.ButtonClickCallback;

final class LotteryNumDialogCallback implements ButtonClickCallback {
    final LotteryActivity activity;

    LotteryNumDialogCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    public final void onButtonClick(int position) {
        if (position == 1) {
            Intent intent = new Intent(this.activity, LotteryNumActivity.class);
            intent.putExtra("leftCount", this.activity.leftCount);
            this.activity.startActivityForResult(intent, 0);
        }
    }
}
