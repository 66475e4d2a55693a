package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenverex.R;

/** A service page: what it offers and a button to recharge, which opens it. */
public class DisplayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Subclasses replace these two fields in their constructors. Constructors run before onCreate
	 * reads the fields.
	 */
	String title = "来电显示";
	String text = "开通来电显示，回拨时对方看到的是您的手机号码。充值即可开通。";

	public void onClick(View v) {
		openActivity(RechargeActivity.class);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_service);
		setTitleText(title);
		((TextView) findViewById(R.id.content)).setText(text);
		findViewById(R.id.btn_charge).setOnClickListener(this);
	}
}
