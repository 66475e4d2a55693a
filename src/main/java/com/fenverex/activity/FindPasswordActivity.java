/*
 * Password recovery form. The click handler trims the phone number and marks the field with an
 * error if AppUtils.isValidPhone rejects it. If there is no network it shows a network error.
 * Otherwise it shows a progress dialog and starts FindPasswordTask, which dismisses the dialog and
 * shows the server's reply.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenverex.R;
import com.fenverex.util.AppUtils;

/** Asks the server to text the account's password to its phone. */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
	EditText phoneInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_findpwd);
		setTitleText("找回密码");
		phoneInput = (EditText) findViewById(R.id.et_findpwd_phone);
		findViewById(R.id.btn_findpwd).setOnClickListener(this);
	}

	public void onClick(View v) {
		String phone = phoneInput.getText().toString().trim();
		// Validation runs before the network check, so a bad number is reported even when offline.
		if (!AppUtils.isValidPhone(phone)) {
			showFieldError(phoneInput, R.string.findpwdhint);
		} else if (!AppUtils.isNetworkAvailable()) {
			showNetworkError(false);
		} else {
			showProgress("", getString(R.string.request_pro), false);
			new FindPasswordTask(this, phone).execute();
		}
	}
}
