/*
 * Buys lottery chances. It sends the activity's exchangeCount to the server in the background. On
 * success it stores the new leftCount, refreshes the balance, clears the input, schedules
 * refreshTask 500 ms later and shows the cost and the number of chances. The outcome reaches
 * reportResult as a code: "0" on success, "404" for a null or non-zero reply, and "886" if
 * anything in the block throws.
 */
package com.fenverex.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

final class LotteryExchangeTask extends AsyncTask {
    final LotteryNumActivity activity;

    LotteryExchangeTask(LotteryNumActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        ContentValues map = new ContentValues();
        map.put("count", Integer.valueOf(this.activity.exchangeCount));
        return ApiClient
                .requestWithParams("mobile/ex4LuckDraw", UserSession.getInstance().account, UserSession.getInstance().password, map);
    }

    protected final void onPostExecute(Object result) {
        String errorMessage = null;
        JSONObject json = (JSONObject) result;
        String errorCode = "404";
        boolean success = false;
        try {
            // The message is read before the success check, so a failed reply shows whatever
            // AppUtils.getErrorMessage gave for it.
            errorMessage = AppUtils.getErrorMessage(json);
            if (json != null && json.getInt("result") == 0) {
                System.out.println("兑换后返回值：-----》" + json);
                success = true;
                errorCode = "0";
                this.activity.leftCount = json.getInt("leftCount");
                this.activity.getBalanceUpdater().update();
                this.activity.countInput.setText("");
                this.activity.balanceView.postDelayed(this.activity.refreshTask, 500);
                // totalCost is formatted with two decimals, so for example 3 becomes 3.00.
                String msg = "兑换成功，本次兑换消耗您"
                        + new DecimalFormat("0.00").format(this.activity.totalCost)
                        + "\n元话费，您获得了" + this.activity.exchangeCount
                        + "次抽奖机会！";
                this.activity.showMessage(msg);
            }
        } catch (Exception e) {
            // A throw after success was set leaves success true, so "886" is reported but no
            // message is shown.
            errorCode = "886";
            errorMessage = "系统繁忙(886), 请稍后再试!";
        }
        this.activity.reportResult(errorCode);
        // The success path shows its own message above, so this one appears only on failure.
        if (!success) {
            this.activity.showMessage(errorMessage);
        }
    }
}
