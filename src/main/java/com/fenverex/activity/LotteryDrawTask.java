/*
 * Sends a lottery draw request off the main thread, using the session's account and password. Back
 * on the main thread it starts the activity's poll task and schedules a LotteryResultUpdater with
 * the JSON reply. It then reports the reply's result code, and refreshes the balance when the draw
 * succeeded.
 */
package com.fenverex.activity;

import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;

import org.json.JSONObject;

final class LotteryDrawTask extends AsyncTask {
    final LotteryActivity activity;
    private final long startTime;

    LotteryDrawTask(LotteryActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    protected final Object doInBackground(Object... params) {
        return ApiClient.request("mobile/doLuckDraw", UserSession.getInstance().account, UserSession.getInstance().password);
    }

    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        System.out.println("抽奖结果返回值：-----》" + json);
        // This is the time in ms since the draw started. For example, 1300 ms elapsed gives a
        // delay of 3500 ms, and anything over 4800 gives 0.
        long duration = System.currentTimeMillis() - startTime;
        new Thread(this.activity.pollTask).start();
        // the result is applied no earlier than 4.8 s after the draw started
        this.activity.exchangeButton
                .postDelayed(
                        new LotteryResultUpdater(this.activity, json),
                        Math.max(0L, 4800L - duration));
        try {
            // A null reply or a missing result key throws here, and the catch reports "404"
            // instead. The updater above is posted in every case and handles a null reply itself.
            int code = json.getInt("result");
            this.activity.reportResult(String.valueOf(code));
            if (code == 0) {
                this.activity.getBalanceUpdater().update();
            }
        } catch (Exception e) {
            this.activity.reportResult("404");
        }
    }

}
