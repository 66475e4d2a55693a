/*
 * Handles the draw result dialog. It always calls showResultDialog(-1) first. For button position
 * 1 it then either starts a new draw when the message is the retry text, or saves the share path
 * in preferences and opens ShareActivity with resultIndex.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fenverex.view.ButtonClickCallback;

final class LotteryShareDialogCallback implements ButtonClickCallback {

    final LotteryActivity activity;

    LotteryShareDialogCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    public final void onButtonClick(int position) {
        this.activity.showResultDialog(-1);
        if ("无效的结果, 是否重试？".equals(this.activity.resultMessage)) {
            if (position == 1) {
                this.activity.startDraw();
            }
        } else if (position == 1) {
            Intent intent = new Intent();
            intent.setClass(this.activity, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("DRAWPOSITION", this.activity.resultIndex);
            intent.putExtras(bundle);
            SharedPreferences.Editor editor = this.activity.getPrefs().edit();
            editor.putString("share", "mobile/getPrizeShareContent");
            // commit writes synchronously, so the share path is stored before ShareActivity
            // starts.
            editor.commit();
            this.activity.startActivity(intent);
        }
    }

}
