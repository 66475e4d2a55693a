/*
 * Fetches the draw log in the background. On the main thread it dismisses progress, stores the log
 * array in the activity's records and refreshes the adapter. A non-empty log shows the list
 * container and hides the empty text, and an empty log does the reverse. Codes go to reportResult,
 * and a failure message appears only while the activity is visible.
 */
package com.fenverex.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bobo.net.ApiClient;
import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class LotteryRecordTask extends AsyncTask {
    final LotteryRecordAct activity;

    LotteryRecordTask(LotteryRecordAct lotteryRecordAct) {
        this.activity = lotteryRecordAct;
    }

    protected final Object doInBackground(Object... params) {
        return ApiClient.request(
                "mobile/getLuckDrawLog", UserSession.getInstance().account, UserSession.getInstance().password);
    }

    protected final void onPostExecute(Object result) {
        this.activity.dismissProgress();
        String errorMessage = null;
        String errorCode = "404";
        boolean success = false;
        JSONObject json = (JSONObject) result;
        System.out.println("抽奖记录请求返回值：----》" + json);
        try {
            errorMessage = AppUtils.getErrorMessage(json);
            // The codes are "0" on success, "404" for a null or non-zero reply, and "886" if
            // anything throws, such as a missing log key.
            if (json != null && json.getInt("result") == 0) {
                success = true;
                errorCode = "0";
                this.activity.records = json.getJSONArray("log");
                if (this.activity.records.length() > 0) {
                    this.activity.findViewById(R.id.lincharts).setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.tvcharts).setVisibility(View.GONE);
                    // records is replaced before this call so getCount sees the new length. The
                    // empty branch below hides the container instead of notifying the adapter.
                    this.activity.recordAdapter.notifyDataSetChanged();
                } else {
                    this.activity.findViewById(R.id.lincharts).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.tvcharts).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            errorCode = "886";
            errorMessage = "系统繁忙(886), 请稍后再试!";
        }
        this.activity.reportResult(errorCode);
        if (!success) {
            if (this.activity.visible) {
                this.activity.showMessage(errorMessage);
            }
        }
    }
}
