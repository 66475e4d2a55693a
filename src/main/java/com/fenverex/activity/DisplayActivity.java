package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenverex.R;

public class DisplayActivity extends BaseActivity implements View.OnClickListener {
	public void onClick(View v) {
		openActivity(RechargeActivity.class);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_service);
		setTitleText("来电显示");
		((TextView) findViewById(R.id.content)).setText("开通来电显示，回拨时对方看到的是您的手机号码。充值即可开通。");
		findViewById(R.id.btn_charge).setOnClickListener(this);
	}
}
