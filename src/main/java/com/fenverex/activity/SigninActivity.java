/*
 * Shows daily check-in totals and lets the user check in. onCreate renders totals cached in
 * preferences through updateView, then refreshSignin starts SigninQueryTask to fetch current
 * figures. The sign button starts SigninTask. The count fields and signedToday are
 * package-visible, so other classes can set them before calling updateView. showRetryDialog shows
 * a message with back and retry buttons, and the retry choice is handled by SigninRetryListener.
 */
package com.fenverex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenverex.R;
import com.fenverex.util.AppUtils;

public class SigninActivity extends BaseActivity implements View.OnClickListener {
	private Button signButton;
	private ImageView[] signIcons;
	/**
	 * Thirty icon ids, one for each position that updateView draws in a 30-day cycle.
	 */
	int[] signIconIds = {
		R.id.sing0, R.id.sing1,
		R.id.sing2, R.id.sing3, R.id.sing4, R.id.sing5, R.id.sing6, R.id.sing7,
		R.id.sing8, R.id.sing9, R.id.sing10, R.id.sing11, R.id.sing12, R.id.sing13,
		R.id.sing14, R.id.sing15, R.id.sing16, R.id.sing17, R.id.sing18, R.id.sing19,
		R.id.sing20, R.id.sing21, R.id.sing22, R.id.sing23, R.id.sing24, R.id.sing25,
		R.id.sing26, R.id.sing27, R.id.sing28, R.id.sing29};
	int totalMinutes;
	int totalDays;
	boolean signedToday;
	int vipDays;
	int continuousDays;

	private void refreshSignin() {
		logEvent("checkin", "query");
		new SigninQueryTask(this).execute();
	}

	static void requestRefresh(SigninActivity activity) {
		activity.refreshSignin();
	}

	static void syncSignin(SigninActivity activity, Context context, boolean signedToday) {
		// The task receives signedToday and context in its constructor; the single empty string is
		// the only execute argument.
		new SigninSyncTask(activity, signedToday, context).execute(new String[]{""});
	}

	static void showRetryDialog(SigninActivity activity, String msg) {
		// No dialog is shown once the activity is finishing.
		if (!activity.isFinishing()) {
			activity.showMessageDialog(msg, "返回", new String[]{"重试"}).setListener(new SigninRetryListener(activity));
		}
	}

	final void updateView() {
		((TextView) findViewById(R.id.tvsigntotalday)).setText(this.totalDays +"天");
		((TextView) findViewById(R.id.tvsigntotaltime)).setText(this.totalMinutes +"分钟");
		((TextView) findViewById(R.id.tvsignseriday)).setText(continuousDays +"天");
		((TextView) findViewById(R.id.tvgotvipday)).setText(vipDays +"天");
		// Continuous days wrap every 30: with 35 days the first 5 icons show as signed, and with
		// exactly 30 none do.
		int seriday = this.continuousDays % 30;
		for ( int i = 0; i < this.signIconIds.length; i++ ) {
			signIcons[i].setImageResource(i < seriday ? R.drawable.sign_icon_13 : R.drawable.check_off);
		}
		// No branch re-enables the button, so once disabled it stays disabled for this activity
		// instance.
		if(signedToday) {
			signButton.setBackgroundResource(R.drawable.button_light);
			signButton.setText("已签到");
			signButton.setTextColor(getResources().getColor(R.color.progray));
			signButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_signin:
			showProgress("", "正在连接服务器...", false);
			logEvent("checkin", "normal");
			new SigninTask(this).execute();
			break;
		case R.id.tvSignRule: {
			Intent help = new Intent();
			help.setClass(this, HelpChildActivity.class);
			help.putExtra("resid", R.string.signrule);
			startActivity(help);
			// Only the rule page uses the slide-in transition; the VIP page opens with the default
			// animation.
			this.overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
			break;
		}
		case R.id.tvVipExplain: {
			Intent help = new Intent();
			help.setClass(this, HelpChildActivity.class);
			help.putExtra("resid", R.string.vipexplain);
			startActivity(help);
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_signin);
		setTitleText("签到赚话费");
		//换算高宽比例
		LinearLayout linsign = (LinearLayout) findViewById(R.id.linsign);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(0.75));
		linsign.setLayoutParams(layoutParams);
		// signIcons must be filled before the first updateView call below, which indexes it for
		// every id.
		this.signIcons = new ImageView[this.signIconIds.length];
		for (int i = 0; i < this.signIconIds.length; i++) {
			this.signIcons[i] = ((ImageView) findViewById(this.signIconIds[i]));
		}
		this.signButton = ((Button) findViewById(R.id.btn_signin));
		this.signButton.setOnClickListener(this);
		TextView signRuleView = (TextView) findViewById(R.id.tvSignRule);
		AppUtils.addUnderline(signRuleView);
		signRuleView.setOnClickListener(this);
		TextView vipExplainView = (TextView) findViewById(R.id.tvVipExplain);
		AppUtils.addUnderline(vipExplainView);
		vipExplainView.setOnClickListener(this);
		final CheckBox remindCb = (CheckBox) findViewById(R.id.cb_signin);
		//最大面积点击事件
		findViewById(R.id.lin_signin).setOnClickListener(new SigninLayoutClickListener(this, remindCb));
		//读取设置：是否提醒签到
		SharedPreferences prefs = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE);
		remindCb.setChecked(prefs.getBoolean("remind_signin", true));
		remindCb.setOnCheckedChangeListener(new RemindCheckListener(this));
		//读取签到数据，公共SP
		this.totalMinutes = getPrefs().getInt("signin.prev.total", 0);
		this.totalDays = getPrefs().getInt("signin.prev.totalData", 0);
		this.vipDays = getPrefs().getInt("signin.prev.totalVip", 0);
		this.continuousDays = getPrefs().getInt("signin.prev.continueDay", 0);
		updateView();
		refreshSignin();
	}//onCreate

}
