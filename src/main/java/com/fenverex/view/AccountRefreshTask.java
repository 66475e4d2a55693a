/*
 * Refreshes the logged-in account off the UI thread. doInBackground requests the account data with
 * the session's stored account and password, copies the fields into the shared UserSession
 * singleton and returns a Boolean success flag. onPostExecute runs afterwards on the UI thread: on
 * success it sends message 1 to the scroll view's handler, and in both cases it shows the done or
 * failed text. It then posts a RefreshResetRunnable 800 ms later, which clears the isRefreshing
 * flag this task sets at the start.
 */
package com.fenverex.view;

import android.os.AsyncTask;
import android.view.View;

import java.text.DecimalFormat;

import org.json.JSONObject;

import com.bobo.net.ApiClient;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

public final class AccountRefreshTask extends AsyncTask {
	final PullrefreshScrollView scrollView;

	public AccountRefreshTask(PullrefreshScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	protected Object doInBackground(Object... params) {
		boolean isSucceed = true;
		long sysTime;
		JSONObject result;
		try {
			// Set before the request so the view counts a refresh as running; it stays true until
			// RefreshResetRunnable clears it, and that also happens when the request throws, since
			// onPostExecute still runs.
			scrollView.isRefreshing = true;

			String userid = UserSession.getInstance().account;
			String token = UserSession.getInstance().password;
			// Start time for the minimum-duration check further down.
			sysTime = System.currentTimeMillis();
			result = ApiClient.request("mobile/search_account",
					userid, token);
		} catch (Exception e) {
			isSucceed = false;
			return isSucceed;
		}
		if (result != null) {
			// A parse failure reports the refresh as failed.
			try {
				UserSession.getInstance().balance = result.getString("basicbalance");
				UserSession.getInstance().phone = result.getString("phone");
				UserSession.getInstance().validDate = result.getString("valid_date");
				UserSession.getInstance().callTime = result.getString("calltime");
				
				// totalCallTime starts from calltime, which must be an integer string; a
				// non-numeric value throws and the whole refresh is reported as failed.
				UserSession.getInstance().totalCallTime = Integer.parseInt(UserSession.getInstance()
						.callTime);

				UserSession.getInstance().vipValidTime = result.getString("vip_validtime");
				UserSession.getInstance().giftBalance = result.getString("giftbalance");
				UserSession.getInstance().giftSum = result.getString("giftsum");
				UserSession.getInstance().rebundSum = result.getString("rebundsum");
				UserSession.getInstance().packageList = result
						.getJSONArray("packagelist");
				if (UserSession.getInstance().packageList != null) {
					int len = UserSession.getInstance().packageList.length();
					for (int i = 0; i < len; i++) {
						JSONObject obj = UserSession.getInstance().packageList
								.getJSONObject(i);
						// Only entries whose packagetitle equals this literal add their call_time;
						// e.g. calltime 100 plus one matching entry with call_time 50 gives 150.
						if (obj.getString("packagetitle").equals("包月")) {
							String time = obj.getString("call_time");
							UserSession.getInstance().totalCallTime += Integer.parseInt(time);
						}
					}
				}
				// The balance read above is overwritten here with 0.15 times totalCallTime to two
				// decimals, so 150 becomes "22.50".
				DecimalFormat df = new DecimalFormat("0.00");
				UserSession.getInstance().balance = df
						.format(0.15d * UserSession.getInstance().totalCallTime);

				UserSession.getInstance().updateTime = AppUtils.getCurrentTime();

				// If the work took under 2000 ms, the thread sleeps a full 2000 ms rather than the
				// remainder, so a 300 ms fetch returns after about 2300 ms.
				long usetime = System.currentTimeMillis() - sysTime;
				if (usetime < 2000) {
					Thread.sleep(2000);
				}
			} catch (Exception x) {
				isSucceed = false;
			}
		} else {
			isSucceed = false;
		}

		return isSucceed;
	}

	@Override
	protected void onPostExecute(Object result) {
		String states = "刷新完成";
		// doInBackground only ever returns a Boolean, so this cast holds.
		if ((Boolean) result) {
			scrollView.handler.sendEmptyMessage(1);
		} else {
			states = "刷新失败";
		}
		scrollView.loadingView.setVisibility(View.GONE);
		scrollView.stateText.setText(states);
		scrollView.headerView.postDelayed(new RefreshResetRunnable(this), 800);
		super.onPostExecute(result);
	}
}
