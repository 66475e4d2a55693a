/*
 * Loads the lottery page in two steps. In the background it fetches the page data, copies the id,
 * left count, times, winner list and prize counts into the activity, and asks it to load the wheel
 * image. It returns null or an error message. On the main thread it dismisses progress and, for a
 * null result, fills the wheel, winners, prize counts, time row and exchange label from those
 * fields. Otherwise it shows either a connection message or a modal dialog that leads to the user
 * center tab.
 */
package com.fenverex.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import com.bobo.net.ApiClient;
import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;
import com.fenverex.view.MessageDialog;

import org.json.JSONObject;

final class LotteryInitTask extends AsyncTask {
    final LotteryActivity activity;

    LotteryInitTask(LotteryActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        // The code starts as "404", so a null reply is reported that way. It becomes the server's
        // code once one is read.
        String errorCode = "404";
        String errorMessage = null;
        JSONObject json = ApiClient.request("mobile/initLuckDrawPage", UserSession.getInstance().account, UserSession.getInstance().password);
        System.out.println("抽奖请求返回值：---》" + json);
        try {
            // The message is taken from the reply before any check, so it stays as the return
            // value unless the success branch clears it.
            errorMessage = AppUtils.getErrorMessage(json);
            if (json != null) {
                int code = json.getInt("result");
                // drawingId is written before the success check, so onPostExecute can tell a
                // non-zero id with a failing result apart from an id of zero.
                this.activity.drawingId = json.getInt("id");
                errorCode = String.valueOf(code);
                // Success needs both code 0 and a non-zero id. With code 0 and id 0, errorMessage
                // keeps whatever getErrorMessage returned.
                if (code == 0 && this.activity.drawingId != 0) {
                    errorMessage = null;
                    String url = json.getString("downUrl");
                    this.activity.leftCount = json.getInt("leftCount");
                    // onPostExecute shows them as the activity's start and end times.
                    this.activity.startTime = json.getString("startTime");
                    this.activity.endTime = json.getString("endTime");
                    this.activity.winners = json.getJSONArray("hitList");
                    this.activity.rewards = json.getJSONArray("prizeCountList");
                    String id = String.valueOf(this.activity.drawingId);
                    // This runs on the background thread, before onPostExecute reads
                    // drawingBitmap.
                    this.activity.loadWheelImage(url, id);
                }
            }
        } catch (Exception e) {
            errorCode = "886";
            errorMessage = "系统繁忙(886), 请稍后再试!";
        }
        // reportResult is called from the background thread with the final code, which is "886"
        // when parsing threw.
        this.activity.reportResult(errorCode);
        return errorMessage;
    }

    protected final void onPostExecute(Object result) {
        this.activity.dismissProgress();
        try {
            // A null result means no error message came back from the background step.
            if (result == null) {
                // A bundled drawable is used when no wheel bitmap was loaded.
                if (this.activity.drawingBitmap != null) {
                    this.activity.wheelImage.setImageBitmap(this.activity.drawingBitmap);
                } else {
                    this.activity.wheelImage.setImageResource(R.drawable.ic_choujiangjiugongge);
                }
                if (this.activity.winners != null && this.activity.winners.length() > 0) {
                    this.activity.hitText = LotteryActivity.formatRewards(this.activity.winners);
                    this.activity.hitList.setText(this.activity.hitText);
                    this.activity.hitList.setVisibility(View.VISIBLE);
                    this.activity.noPrizeText.setVisibility(View.GONE);
                    // hintTask is posted on hintHandler 3 s later, and only when there are winners
                    // to show.
                    this.activity.hintHandler.postDelayed(this.activity.hintTask, 3000);
                } else {
                    this.activity.hitList.setVisibility(View.GONE);
                    this.activity.noPrizeText.setVisibility(View.VISIBLE);
                }
                // Each prize count in the JSON array is copied into prizeCounts. An empty array
                // leaves prizeCounts as it was, and a throw here falls to the catch below.
                if (this.activity.rewards.length() > 0) {
                    this.activity.prizeCounts = new int[this.activity.rewards.length()];
                    for (int k = 0; k < this.activity.rewards.length(); k++) {
                        this.activity.prizeCounts[k] = this.activity.rewards.getInt(k);
                    }
                }
                if (this.activity.prizeCounts != null && this.activity.prizeCounts.length > 0) {
                    this.activity.showPrizeCounts(this.activity.prizeCounts);
                }
                // The time row is hidden unless both the start and end strings are non-empty.
                if (this.activity.startTime == null || this.activity.startTime.length() <= 0 ||
                    this.activity.endTime == null || this.activity.endTime.length() <= 0) {
                    this.activity.timeLayout.setVisibility(View.GONE);
                } else {
                    this.activity.timeLayout.setVisibility(View.VISIBLE);
                    this.activity.startTimeText.setText(this.activity.startTime);
                    this.activity.endTimeText.setText(this.activity.endTime);
                }
                // The button shows the remaining chances when there are any, and the exchange
                // label otherwise.
                if (this.activity.leftCount > 0) {
                    this.activity.exchangeButton.setText("剩余次数：" + this.activity.leftCount);
                } else {
                    this.activity.exchangeButton.setText("兑换");
                }
            } else if (!AppUtils.isNetworkAvailable() || this.activity.drawingId != 0) {
                this.activity.showMessage("与服务器连接失败, 请检查网络!");
            } else {
                View noticePop = this.activity.getLayoutInflater().inflate(R.layout.toast, null);
                Button btnOk = (Button) noticePop.findViewById(R.id.btn_ok);
                MessageDialog dialog = new MessageDialog(this.activity);
                dialog.setContentView(noticePop);
                // The dialog can't be cancelled, so the OK button is the only way out; it switches
                // to the user center tab and finishes the activity.
                dialog.setCancelable(false);
                btnOk.setOnClickListener(new LotteryOkClickListener(this));
                dialog.show();
            }
        } catch (Exception e) {
            // If anything above throws, a message appears only while the activity is visible. It
            // uses the returned text if there was one, otherwise the busy message.
            if (this.activity.visible) {
                this.activity.showMessage(result != null ? result.toString() : "系统繁忙(886), 请稍后再试!");
            }
        }
    }
}
