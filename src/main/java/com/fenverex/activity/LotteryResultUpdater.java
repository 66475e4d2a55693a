/*
 * Applies a draw reply to LotteryActivity. On success it stores leftCount, the result index, the
 * prize counts and the result message, then updates the prize display and the exchange button
 * label. A null reply, a non-zero result or a parsing error sets resultIndex to -100 instead.
 */
package com.fenverex.activity;

import org.json.JSONObject;

final class LotteryResultUpdater implements Runnable {
    final LotteryActivity activity;
    private JSONObject result = null;

    public LotteryResultUpdater(LotteryActivity activity, JSONObject result) {
        this.activity = activity;
        this.result = result;
    }

    public final void run() {
        try {
            if (this.result == null || this.result.getInt("result") != 0) {
                this.activity.resultIndex = -100;
            } else {
                this.activity.leftCount = this.result.getInt("leftCount");
                // LotteryShareDialogCallback later passes this index to ShareActivity as
                // DRAWPOSITION.
                this.activity.resultIndex = this.result.getInt("seqNumber");
                this.activity.rewards = this.result.getJSONArray("prizeCountList");
                if (this.activity.rewards.length() > 0) {
                    this.activity.prizeCounts = new int[this.activity.rewards.length()];
                    for (int k = 0; k < this.activity.rewards.length(); k++) {
                        this.activity.prizeCounts[k] = this.activity.rewards.getInt(k);
                    }
                }
                if (this.activity.prizeCounts != null && this.activity.prizeCounts.length > 0) {
                    this.activity.showPrizeCounts(this.activity.prizeCounts);
                }
                if (this.activity.leftCount > 0) {
                    this.activity.exchangeButton.setText("剩余次数：" + this.activity.leftCount);
                } else {
                    this.activity.exchangeButton.setText("兑换");
                }
                // Empty content stores the retry text, which LotteryShareDialogCallback compares
                // by exact equality to offer a new draw instead of sharing. A missing content key
                // throws into the catch, which sets -100 even though the fields above were already
                // updated.
                if (this.result.getString("content") == null || this.result.getString("content").length() <= 0) {
                    this.activity.resultMessage = "无效的结果, 是否重试？";
                } else {
                    this.activity.resultMessage = this.result.getString("content");
                }
            }
        } catch (Exception e) {
            this.activity.resultIndex = -100;
        }
    }
}
