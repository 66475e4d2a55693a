/*
 * Loads the exchange page. It makes the request in the background, then on the main thread
 * dismisses progress, shows the price text, parses pricePerTime from it and reports the result
 * code. An error message shows only on failure and only while the activity is visible.
 */
package com.fenverex.activity;

import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class LotteryNumInitTask extends AsyncTask {
    final LotteryNumActivity activity;

    LotteryNumInitTask(LotteryNumActivity lotteryNumActivity) {
        this.activity = lotteryNumActivity;
    }

    protected final Object doInBackground(Object... params) {
        return ApiClient.request("mobile/initLuckDrawExPage", UserSession.getInstance().account, UserSession.getInstance().password);
    }

    protected final void onPostExecute(Object result) {
        String errorMessage = null;
        boolean success = false;
        this.activity.dismissProgress();
        JSONObject json = (JSONObject) result;
        System.out.println("抽奖兑换请求返回值-----》" + json);
        String errorCode = "404";
        try {
            errorMessage = AppUtils.getErrorMessage(json);
            if (json != null && json.getInt("result") == 0) {
                success = true;
                errorCode = "0";
                String price = json.getString("content");
                // An empty content leaves both the label and pricePerTime unchanged.
                if (price.length() > 0) {
                    this.activity.ratioText.setText(price);
                    // The part before the first 元 becomes pricePerTime, so "0.5元" followed by more
                    // text gives 0.5. Text without a leading number throws and is reported as
                    // "886".
                    String[] array = price.split("元");
                    this.activity.pricePerTime = Double.parseDouble(array[0]);
                }
            }
        } catch (Exception e) {
            errorCode = "886";
            errorMessage = "系统繁忙(886), 请稍后再试!";
        }
        this.activity.reportResult(errorCode);
        if (!success && this.activity.visible) {
            this.activity.showMessage(errorMessage);
        }
    }
}
