/*
 * Builds the settings screen. onCreate registers this activity as the click listener for every id
 * in clickableIds and binds two check boxes to stored preferences. onClick routes each id to
 * another screen, a web page, an update check or a confirm dialog. Logout and exit each open a
 * MessageDialog with cancel and OK buttons, and the choice is handled by LogoutConfirmListener or
 * ExitConfirmListener.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.bobo.net.ApiClient;
import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;
import com.fenverex.view.MessageDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	static final int[] clickableIds = new int[] {
		R.id.setpassword, R.id.setrebind,
		R.id.sethelp, R.id.setfeedback, R.id.setuprage, R.id.setAbout,
		R.id.setlogout, R.id.btn_exit, R.id.call_display,
		R.id.findpwd, R.id.call_family, R.id.setwap
		};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info:
			openActivity(BalanceActivity.class);
			break;
		case R.id.call_display:
			openActivity(DisplayActivity.class);
			break;
		case R.id.setpassword: {
			Intent intent = new Intent(this, PasswordSetActivity.class);
			openIntent(intent);
			break;
		}
		case R.id.findpwd:
			openActivity(FindPasswordActivity.class);
			break;
		case R.id.setrebind:
			openActivity(RebindActivity.class);
			break;
		case R.id.call_family:
			openActivity(FamilyPhoneActivity.class);
			break;
		case R.id.setfeedback: {
			// The feedback page's query string carries the client version from ApiClient and the
			// current session's account.
			AppUtils.openUrl(this, "http://support.voip.example:8080/feedback/list.action?feedback.productId=kc&feedback.clientVer=" + ApiClient.clientVersion + "&feedback.uid=" + UserSession.getInstance().account + "&feedback.info=aboutkcandroid");
			break;
		}
		case R.id.setuprage:
			// When offline, the update check is skipped and a network error is shown instead.
			if (!AppUtils.isNetworkAvailable()) {
				showNetworkError(false);
				break;
			}
			checkUpdate(this);
			break;
		case R.id.sethelp:
			openActivity(HelpActivity.class);
			break;
		case R.id.setwap:
			String wap = getString(R.string.help_wapc);
			AppUtils.openUrl(this, wap);
			break;
		case R.id.setAbout:
			openActivity(AboutActivity.class);
			break;
		case R.id.setlogout: {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessage("确认注销当前用户吗？");
			dialog.setCancelRes(R.string.comm_cancel);
			dialog.setButtonsByRes(new int[]{R.string.comm_ok});
			// The event is logged when the dialog opens, before the user confirms or cancels.
			logEvent("logout", "normal");
			dialog.setListener(new LogoutConfirmListener(this));
			dialog.show();
			break;
		}
		case R.id.btn_exit: {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessage("\n确认退出吗？\n");
			dialog.setCancelRes(R.string.comm_cancel);
			dialog.setButtonsByRes(new int[]{R.string.comm_ok});
			logEvent("logout", "exit");
			dialog.setListener(new ExitConfirmListener(this));
			dialog.show();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_setting);
		setTitleText("设置");
		// Each id in the array must exist in layout_tab_setting, since findViewById's result is
		// used without a null check.
		for (int id : clickableIds) {
			findViewById(id).setOnClickListener(this);
		}
		final CheckBox soundCheckBox = (CheckBox) findViewById(R.id.cb_sound);
		SharedPreferences prefs = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE);
		// Key sounds default to off and auto hang-up to on when nothing is stored. The listeners
		// are attached after setChecked, so restoring the stored state does not trigger them.
		soundCheckBox.setChecked(prefs.getBoolean("openKeyVoice", false));
		soundCheckBox.setOnCheckedChangeListener(new SoundCheckListener(this));
		final CheckBox autoHangupCheckBox = (CheckBox) findViewById(R.id.cb_auto_handup);
		autoHangupCheckBox.setChecked(prefs.getBoolean("auto.handup", true));
		autoHangupCheckBox.setOnCheckedChangeListener(new AutoHangupCheckListener(this));
	}//onCreate

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
