/*
 * Walks the user through changing the bound phone number in two panels: first the password check,
 * then the request panel. A correct password hides the first panel and reveals the second, where
 * the user asks for an SMS code for a new number and then submits that code. Both network steps
 * check connectivity first, show a progress dialog and start a task with the values read from the
 * fields.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

public class RebindActivity extends BaseActivity implements View.OnClickListener {
    private View requestView;
    private TextView oldPhoneText;
    private EditText newPhoneInput;
    private EditText verifyCodeInput;
    private EditText passwordInput;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_passwordset:
                // The typed text is compared untrimmed with the password held in UserSession, so a
                // trailing space makes it fail.
                if (passwordInput.getText().toString()
                        .equals(UserSession.getInstance().password)) {
                    findViewById(R.id.ll_valid_pwd).setVisibility(View.GONE);
                    requestView.setVisibility(View.VISIBLE);
                } else {
                    showToast("请输入正确的密码");
                }
                break;
            // Connectivity is checked before the phone number, so offline users see the network
            // error even when the number is invalid.
            case R.id.user_rebind_request:
                if (!AppUtils.isNetworkAvailable()) {
                    showNetworkError(false);
                    return;
                }

                String newPhone = newPhoneInput.getText().toString();
                if (!AppUtils.isValidPhone(newPhone)) {
                    showFieldError(newPhoneInput, R.string.findpwdhint);
                    return;
                }

                showProgress("", getString(R.string.request_pro), true);

                logEvent("rebind", "sms");

                new RebindRequestTask(this, newPhone).execute();
                break;
            case R.id.user_rebind_ok:
                if (!AppUtils.isNetworkAvailable()) {
                    showNetworkError(false);
                    return;
                }

                String verifyCode = verifyCodeInput.getText().toString();
                // Here the same password field is trimmed before being passed to RebindVerifyTask,
                // unlike the comparison in the first panel.
                String password = passwordInput.getText().toString().trim();
                // Only an empty code is rejected; its format is left to the verify task.
                if (verifyCode.length() == 0) {
                    showFieldError(verifyCodeInput, R.string.rebind7);
                    return;
                }

                // The progress dialog is shown before the task starts.
                showProgress("", getString(R.string.request_pro), true);

                logEvent("rebind", "bind");

                new RebindVerifyTask(this, password, verifyCode).execute();
                break;
            case R.id.user_forget_passsword:
                openActivity(FindPasswordActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rebind);
        setTitleText("修改接听手机号码");

        // The layout starts on the password panel with the request panel hidden; onClick swaps
        // them after the password matches.
        findViewById(R.id.ll_valid_pwd).setVisibility(View.VISIBLE);
        requestView = findViewById(R.id.user_rebind_request_view);
        requestView.setVisibility(View.GONE);
        oldPhoneText = (TextView) findViewById(R.id.user_rebind_old_phone);
        oldPhoneText.setText(UserSession.getInstance().phone);
        newPhoneInput = (EditText) findViewById(R.id.user_rebind_new_phone);
        passwordInput = (EditText) findViewById(R.id.user_rebind_password);

        ((TextView) findViewById(R.id.tv_uid)).setText(UserSession.getInstance()
                .account);
        ((TextView) findViewById(R.id.tv_uid2)).setText(UserSession.getInstance()
                .account);
        newPhoneView = (TextView) findViewById(R.id.user_rebind_new_phone);
        verifyCodeInput = (EditText) findViewById(R.id.user_rebind_verify);
        findViewById(R.id.user_rebind_request).setOnClickListener(this);
        findViewById(R.id.user_rebind_ok).setOnClickListener(this);
        findViewById(R.id.user_forget_passsword).setOnClickListener(this);
        findViewById(R.id.btn_passwordset).setOnClickListener(this);

        TextView forgetPWDView = (TextView) findViewById(R.id.user_forget_passsword);
        AppUtils.addUnderline(forgetPWDView);
    }

    TextView newPhoneView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back always finishes the activity and returns true so the event is consumed; other keys
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
