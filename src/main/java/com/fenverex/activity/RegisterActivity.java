/*
 * Runs the phone-number registration screen: onCreate prefills the number from the current session
 * or the device, and the register button validates it, checks the network, shows a progress dialog
 * and calls requestRegistration. Results return through the overridden callbacks, and each of them
 * dismisses that dialog first; onAccountParsed then logs in with the returned account and
 * password. A boolean in the shared default preferences is set to false on each registration
 * attempt, and onCreate shows the ads view only once it is false.
 */
package com.fenverex.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

public class RegisterActivity extends BaseRLActivity implements
		View.OnClickListener {
	Button registerButton;

	private EditText phoneInput;
	private Button loginButton;

	@Override
	protected final void onAccountParsed(String account, String password) {
		dismissProgress();
		doLogin(account, password, "normal");
	}

	@Override
	protected final void onRegisterResult(String msg) {
		dismissProgress();
		showToast(msg);
	}

	@Override
	protected final void onDeviceRegistered(String msg) {
		dismissProgress();
		showToast(msg);
	}

	@Override
	protected final void onTimeout() {
		dismissProgress();
		showToast("注册失败, 请重试");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_login:
			openActivity(LoginActivity.class);
			break;
		case R.id.user_register:
			String number = this.phoneInput.getText().toString();
			if (AppUtils.isValidPhone(number)) {
				AppUtils.hideSoftInput(this.phoneInput);
				// The network is checked after validation, so an invalid number reports a field
				// error even when offline.
				if (!AppUtils.isNetworkAvailable()) {
					showNetworkError(false);
					break;
				}
				showProgress("", "正在注册帐号...", false);
				requestRegistration(number);
				SharedPreferences mPrefs = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE);
				SharedPreferences.Editor preferenceEditor = mPrefs.edit();
				// This is written after requestRegistration is called, whatever its outcome, so
				// the next onCreate shows the ads.
				preferenceEditor.putBoolean("com.wjt.first.regist", false).commit();
			} else {
				showFieldError(this.phoneInput, R.string.findpwdhint);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
		setTitleText("免费注册");

		phoneInput = (EditText) findViewById(R.id.user_register_phone);

		registerButton = (Button) findViewById(R.id.user_register);
		registerButton.setOnClickListener(this);

		loginButton = (Button) findViewById(R.id.user_login);
		loginButton.setOnClickListener(this);
		String phone = UserSession.getInstance().phone;
		if (phone == null)
			phone = AppUtils.getLocalPhoneNumber(this);
		// The value is null only when neither the session nor the device gave a number; then the
		// field gets focus and the keyboard opens for typing.
		if (phone == null) {
			this.phoneInput.requestFocus();
			AppUtils.showSoftInput(this.phoneInput);
		} else {
			this.phoneInput.setText(phone);
			this.phoneInput.setSelection(this.phoneInput.length());
		}
		
		findViewById(R.id.adsView).setVisibility(View.GONE);
		SharedPreferences mPrefs = getSharedPreferences("cn.tallk.preferences.default",
				MODE_PRIVATE);
		boolean firstRegister = mPrefs.getBoolean("com.wjt.first.regist", true);
		// The flag defaults to true, so on a fresh install the ads view stays hidden.
		if (!firstRegister) {
			findViewById(R.id.adsView).setVisibility(View.VISIBLE);
			showAds();
		}
	}
}
