/*
 * Lets the user change a password by entering the old one, a new one and a confirmation, then
 * starts a PasswordSetTask once every check passes. onCreate reads optional "password" and
 * "username" extras: a supplied password pre-fills the old-password field, moves focus to the new
 * one and hides the forgot-password link. onClick runs the checks in a fixed order and stops at
 * the first failing field, showing its error there.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

public class PasswordSetActivity extends BaseRLActivity implements
        View.OnClickListener {
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    TextWatcher passwordWatcher = new PasswordWatcher(this);

    /**
     * Taken from the "username" intent extra; when that extra is absent it stays null and onClick
     * uses the session account instead.
     */
    private String username;

    @Override
    public void onClick(View view) {
        String password;
        switch (view.getId()) {
            case R.id.btn_passwordset:
                // Input is trimmed before the length check, so "  12345 " counts as 5 characters
                // and is rejected as too short.
                password = oldPasswordInput.getText().toString().trim();
                // An empty field gets the "missing" message, while 1 to 5 characters get the
                // shared too-short message.
                if (password.length() < 6) {
                    showFieldError(
                            oldPasswordInput,
                            password.length() == 0 ? R.string.pwdset2
                                    : R.string.pwdshort);
                    return;
                }

                String newPassword = newPasswordInput.getText().toString()
                        .trim();
                if (newPassword.length() < 6) {
                    showFieldError(
                            newPasswordInput,
                            newPassword.length() == 0 ? R.string.pwdset33
                                    : R.string.pwdshort);
                    return;
                }

                String repassword = confirmPasswordInput.getText().toString()
                        .trim();
                // Only emptiness is tested here; a confirmation of the wrong length is caught by
                // the equality check below, since it must match a new password that already passed
                // the length check.
                if (repassword.length() == 0) {
                    showFieldError(confirmPasswordInput, R.string.pwdset7);
                    return;
                }

                if (!repassword.equals(newPassword)) {
                    showFieldError(confirmPasswordInput, R.string.pwdrepeterror);
                    return;
                }

                // The network check comes after all field checks, so field errors are reported
                // even when offline.
                if (!AppUtils.isNetworkAvailable()) {
                    showNetworkError(false);
                    return;
                }

                logEvent("password", "reset");

                String userId = username == null ? UserSession.getInstance().account
                        : username;
                // The confirmation is passed as the new password; by this point it equals
                // newPassword.
                new PasswordSetTask(this, password, repassword, userId)
                        .execute("");

                break;
            case R.id.user_forget_passsword:
                // Finishing first removes this screen, so going back from the find-password screen
                // does not return here.
                finish();

                openActivity(FindPasswordActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_passwordset);
        setTitleText(R.string.pwdsettitle);

        Intent intent = getIntent();
        String password = intent.getStringExtra("password");
        username = intent.getStringExtra("username");

        TextView forgetPWDView = (TextView) findViewById(R.id.user_forget_passsword);
        AppUtils.addUnderline(forgetPWDView);
        forgetPWDView.setOnClickListener(this);
        // The link shows only when no password was handed in through the intent.
        int visibility = password == null ? View.VISIBLE : View.GONE;
        forgetPWDView.setVisibility(visibility);

        oldPasswordInput = (EditText) findViewById(R.id.et_password);
        oldPasswordInput.setText(password);
        oldPasswordInput.addTextChangedListener(new FieldTextWatcher(this,
                oldPasswordInput));

        newPasswordInput = (EditText) findViewById(R.id.et_passwordnew);
        // With the old password already filled in, focus starts on the new-password field.
        if (password != null) {
            newPasswordInput.requestFocus();
        }
        newPasswordInput.addTextChangedListener(new FieldTextWatcher(this,
                newPasswordInput));

        confirmPasswordInput = (EditText) findViewById(R.id.et_passwordsure);
        confirmPasswordInput.addTextChangedListener(new FieldTextWatcher(this,
                confirmPasswordInput));

        CheckBox cbShowPassword = (CheckBox) findViewById(R.id.cb_showpwd);
        findViewById(R.id.lin_showpwd).setOnClickListener(
                new ShowPasswordClickListener(this, cbShowPassword));
        cbShowPassword
                .setOnCheckedChangeListener(new ShowPasswordCheckedListener(
                        this));
        findViewById(R.id.btn_passwordset).setOnClickListener(this);
    }

    @Override
    protected final void onDeviceRegistered(String errorMsg) {
        resetRegistration();
        showToast(errorMsg);
    }
}
