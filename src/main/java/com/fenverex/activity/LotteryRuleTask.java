/*
 * Loads the lottery rules. In the background it fetches the banner URL and rule text, reads the
 * saved drawing preference and passes them to the activity's loaders, returning null or an error
 * message. On the main thread it dismisses progress, then shows the scaled rule image and the text
 * if the loaders set them, or shows the error while the activity is visible.
 */
package com.fenverex.activity;

import android.os.AsyncTask;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import org.json.JSONObject;

final class LotteryRuleTask extends AsyncTask {
	final LotteryRuleAct activity;

	LotteryRuleTask(LotteryRuleAct activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		String errorMessage = null;
		String errorCode = "404";
		JSONObject json = ApiClient.request("mobile/getLuckDrawRule",
				UserSession.getInstance().account, UserSession.getInstance().password);
		System.out.println("活动规则请求返回：---》" + json);
		try {
			errorMessage = AppUtils.getErrorMessage(json);
			if (json != null && json.getInt("result") == 0) {
				errorCode = "0";
				String ruleImageUrl = json.getString("bannerUrl");
				String ruleText = json.getString("content");
				// An absent preference gives an empty string.
				String drawing = this.activity.getPrefs().getString("drawing", "");
				this.activity.loadRuleImage(ruleImageUrl, drawing);
				this.activity.loadRuleText(ruleText, drawing);
				// The message is cleared only after both loaders return, so an exception in either
				// still reports "886" with the busy message.
				errorMessage = null;
			}
		} catch (Exception e) {
			errorCode = "886";
			errorMessage = "系统繁忙(886), 请稍后再试!";
		}
		this.activity.reportResult(errorCode);
		return errorMessage;
	}

	protected final void onPostExecute(Object errorMessage) {
		this.activity.dismissProgress();
		if (errorMessage == null) {
			if (this.activity.ruleImage != null) {
				this.activity.ruleImageView.setImageBitmap(this.activity.scaleToScreen(this.activity.ruleImage));
			}
			if (this.activity.ruleText != null) {
				// Each literal "<br />" is removed rather than turned into a line break.
				this.activity.ruleTextView.setText(this.activity.ruleText.replaceAll("<br />",""));
			}
		} else if (this.activity.visible) {
			this.activity.showMessage(errorMessage.toString());
		}
	}
}
