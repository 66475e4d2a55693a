/*
 * Login form whose account field is prefilled with the saved username. The find-password link
 * opens FindPasswordActivity. The login button checks that both fields are non-empty and marks the
 * first empty one with an error. Otherwise it shows a progress dialog and calls
 * BaseRLActivity.doLogin with the normal mode.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenverex.R;

public class LoginActivity extends BaseRLActivity implements View.OnClickListener {
	private EditText accountInput;
	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		setTitleText("登录");
		accountInput = (EditText) findViewById(R.id.et_account);
		accountInput.setText(getPrefs().getString("username", null));
		passwordInput = (EditText) findViewById(R.id.et_login_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_findpwd).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.tv_findpwd) {
			openActivity(FindPasswordActivity.class);
			return;
		}
		// Both values are trimmed, so input made only of spaces counts as empty, and spaces at
		// either end of a password are not sent.
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (account.length() == 0) {
			showFieldError(accountInput, R.string.login_account_hint);
		} else if (password.length() == 0) {
			showFieldError(passwordInput, R.string.login_password_hint);
		} else {
			showProgress("", "正在登录...", false);
			doLogin(account, password, "normal");
		}
	}
}
