/*
 * Fills the text page with the session's account, phone, balance, valid date and call time, in the
 * order that balance_info expects.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenverex.R;
import com.fenverex.model.UserSession;

public class BalanceActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_textpage);
		setTitleText("账户余额");
		UserSession s = UserSession.getInstance();
		Object[] figures = { s.account, s.phone, s.balance, s.validDate, s.callTime };
		for (int i = 0; i < figures.length; i++) {
			// A null field shows "--" rather than "null".
			figures[i] = figures[i] == null ? "--" : figures[i];
		}
		((TextView) findViewById(R.id.content)).setText(getString(R.string.balance_info, figures));
	}
}
