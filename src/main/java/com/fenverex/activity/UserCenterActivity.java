/*
 * Shows the user center. It displays the account, phone, avatar, balance and validity dates from
 * the shared UserSession, along with an unread message count. A broadcast receiver for the balance
 * and notice actions is registered in onCreate and unregistered in onDestroy. updateUserInfo and
 * the static refreshMessageCount are package-visible, so other classes in the package can refresh
 * the screen. Clicks on the listed views open the matching screens, the bill item opens a signed
 * web page, and two Back presses within 2300 ms exit the app.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bobo.security.Signer;
import com.bobo.data.ContactRepository;
import com.bobo.model.ContactRecord;
import com.fenverex.R;
import com.fenverex.manager.NoticeManager;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

public class UserCenterActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Created along with the activity. It must be registered exactly once in onCreate to match the
	 * single unregisterReceiver call in onDestroy, which throws if the receiver was never
	 * registered.
	 */
	BroadcastReceiver balanceReceiver = new BalanceUpdateReceiver(this);
	private TextView messageCountView;
	private ImageView avatarImage;
	/**
	 * Event time of the last Back press that did not exit, in the uptime clock used by
	 * KeyEvent.getEventTime. It stays 0 until the first press.
	 */
	private long lastBackPressTime;

	private void updateMessageCount() {
		// The view is looked up late in onCreate, so any call made before then does nothing.
		if (messageCountView != null) {
			NoticeManager manager = NoticeManager.getInstance();
			String account = UserSession.getInstance().account;
			int count = manager.getMessageCount(account);
			// A count of 0 hides the label; a count of 3 shows "(3)".
			if (count == 0) {
				messageCountView.setVisibility(View.GONE);
			} else {
				messageCountView.setVisibility(View.VISIBLE);
				messageCountView.setText("(" + count + ")");
			}
		}
	}

	final void updateUserInfo() {
		TextView balanceValidTimeView = null;
		TextView balanceView = null;
		TextView totalTimeView = null;
		TextView vipValidTimeView = null;
		TextView fnsValidTimeView = null;

		TextView displayValidTimeView = null;

		TextView phoneView = (TextView) findViewById(R.id.user_info_phone);
		TextView accountView = (TextView) findViewById(R.id.user_info_name);

		accountView.setText(UserSession.getInstance().account);
		phoneView.setText(UserSession.getInstance().phone);

		ContactRepository store = ContactRepository.getInstance();
		// Looks up the user's own phone number in the contacts to reuse that contact's photo as
		// the avatar. If there is no match or no photo, the current image stays.
		ContactRecord cr = store.findByNumber(UserSession.getInstance().phone);

		if (cr != null) {
			Bitmap b = cr.getPhoto();
			if (b != null) {
				avatarImage.setImageBitmap(b);
			}

		}

		balanceView = (TextView) findViewById(R.id.tv_balance);
		totalTimeView = (TextView) findViewById(R.id.tv_totaltime);
		balanceValidTimeView = (TextView) findViewById(R.id.tv_balance_validtime);
		vipValidTimeView = (TextView) findViewById(R.id.tv_vip_validtime);
		displayValidTimeView = (TextView) findViewById(R.id.tv_display_validtime);
		fnsValidTimeView = (TextView) findViewById(R.id.tv_fns_validtime);

		// Each field shows a zero value when the session holds null or an empty string. Date
		// fields use "0天" and numeric fields use "0".
		balanceView
				.setText(TextUtils.isEmpty(UserSession.getInstance().balance) ? "0"
						: UserSession.getInstance().balance);// 余额
		balanceValidTimeView
				.setText(TextUtils
						.isEmpty(UserSession.getInstance().validDate) ? "0天"
						: UserSession.getInstance().validDate);// 余额有效期
		totalTimeView
				.setText(TextUtils.isEmpty(UserSession.getInstance().callTime) ? "0"
						: UserSession.getInstance().callTime);// 累计通话时长

		String vipTime = UserSession.getInstance().vipValidTime;
		if (TextUtils.isEmpty(vipTime)) {
			vipValidTimeView.setText("0天");
		} else {
			vipValidTimeView.setText(vipTime);
		}

		String fnsValidTime = UserSession.getInstance().fnsValidTime;
		if (!TextUtils.isEmpty(fnsValidTime)) {
			fnsValidTimeView.setText(fnsValidTime);

		} else {
			fnsValidTimeView.setText("0天");
		}

		String displayValidTimeStr = UserSession.getInstance().displayValidTime;
		displayValidTimeView
				.setText(TextUtils.isEmpty(displayValidTimeStr) ? "0天"
						: displayValidTimeStr);// 炫铃有效期
		// The VIP section is always hidden, regardless of the values set above.
		findViewById(R.id.user_info_vip).setVisibility(View.GONE);
	}

	// lets other classes of this package refresh the message count
	static void refreshMessageCount(UserCenterActivity activity) {
		activity.updateMessageCount();
	}

	@Override
	protected final void onTabSelected(int index) {
		// Index 0 opens settings and any other index opens messages.
		if (index == 0) {
			openActivity(SettingActivity.class);
		} else {
			openActivity(MessageActivity.class);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_vip:
			openActivity(VipActivity.class);
			break;
		case R.id.item_singin:
			openActivity(SigninActivity.class);
			break;
		case R.id.item_lottery:
			openActivity(LotteryActivity.class);
			break;
		case R.id.btn_charge:// 充值
			openActivity(RechargeActivity.class);
			break;
		case R.id.tv_rebind:// 重新绑定
			openActivity(RebindActivity.class);
			break;
		case R.id.tv_mbill:// 账单查询
			String account = UserSession.getInstance().account;
			String password = UserSession.getInstance().password;
			// The bill URL carries the account, the password and Signer.sign of the two joined
			// together; for example, account "u1" with password "p" signs "u1p".
			AppUtils.openUrl(this,String.format("http://wap.dialer.example/mbill.php?act=bill&kc=%s&pwd=%s&sign=%s",
					account, password,
					Signer.sign(account + password)));
			break;
		case R.id.tv_giff_record:// 赠送记录
			this.openActivity(GiveRecordAct.class);
			break;
		case R.id.tv_return_record:// 扣费记录
			openActivity(ReturnRecordActivity.class);
			break;
		case R.id.item_news:// 新闻中心
			openActivity(NewsActivity.class);
			break;
		case R.id.btn_vip:// vip开通
			openActivity(VipActivity.class);
			break;
		case R.id.btn_charge_display:// 开通炫铃
			openActivity(DisplayActivity.class);
			break;
		case R.id.btn_fns:// 开通亲情网
			openActivity(FamilyPhoneActivity.class);
			break;
		case R.id.btn_title_left:
			// This is the last case, so no break is needed; ids that match no case do nothing.
			openActivity(MessageActivity.class);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_center);
		setTitleText("用户中心");
		avatarImage = (ImageView) findViewById(R.id.user_info_image);

		IntentFilter filter = new IntentFilter(
				"cn.tallk.balance.update");
		filter.addAction("cn.tallk.notice.center");
		this.registerReceiver(balanceReceiver, filter);

		findViewById(R.id.tv_rebind).setOnClickListener(this);
		findViewById(R.id.tv_mbill).setOnClickListener(this);
		findViewById(R.id.tv_giff_record).setOnClickListener(this);
		findViewById(R.id.tv_return_record).setOnClickListener(this);
		findViewById(R.id.btn_vip).setOnClickListener(this);
		findViewById(R.id.btn_charge).setOnClickListener(this);
		findViewById(R.id.btn_charge_display).setOnClickListener(this);
		findViewById(R.id.btn_fns).setOnClickListener(this);
		setRightIcon(R.drawable.icon_setting);
		setLeftButton("消息", 1);

		// Runs after avatarImage is assigned, because updateUserInfo may set its bitmap.
		updateUserInfo();
		int[] ids = { R.id.item_vip, R.id.item_lottery, R.id.item_news,// 新闻中心
				R.id.item_singin };
		for (int _id : ids) {
			findViewById(_id).setOnClickListener(this);
		}
		// Looked up after updateUserInfo, and updateMessageCount skips its work while this is
		// still null.
		messageCountView = (TextView) findViewById(R.id.tv_message_count);
		updateMessageCount();
	}

	protected void onDestroy() {
		unregisterReceiver(balanceReceiver);
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * 在用户中心界面，按返回键退出应用程序。
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		// While isBusy is true, Back goes to the superclass instead of the exit logic.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !isBusy()) {
			long delta = event.getEventTime() - lastBackPressTime;
			// A press within 2300 ms of the last non-exiting press exits the app. For example,
			// presses at 5000 and 6500 give a delta of 1500 and exit, while presses at 5000 and
			// 8000 give 3000, which shows the toast and restarts the window.
			if (delta < 2300) {
				exitApp();
			} else {
				showToast("再按一次退出");
				lastBackPressTime = event.getEventTime();
			}
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		// True when this method handled Back itself; otherwise the superclass's answer is
		// returned.
		return processed;
	}
}
