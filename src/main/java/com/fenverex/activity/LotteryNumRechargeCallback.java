/*
 * For button position 1, asks LotteryNumActivity.switchTab to move to the tab tagged
 * RechargeActivity. Other positions are ignored.
 */
package com.fenverex.activity;

import com.fenverex.view.ButtonClickCallback;

final class LotteryNumRechargeCallback implements ButtonClickCallback {
    final LotteryNumActivity activity;

    LotteryNumRechargeCallback(LotteryNumActivity activity) {
        this.activity = activity;
    }

    public final void onButtonClick(int position) {
        if (position == 1) {
            LotteryNumActivity.switchTab(this.activity, "RechargeActivity");
        }
    }
}
