package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenverex.R;

public class FamilyPhoneActivity extends BaseActivity implements View.OnClickListener {
	public void onClick(View v) {
		openActivity(RechargeActivity.class);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_service);
		setTitleText("亲情号码");
		((TextView) findViewById(R.id.content)).setText("开通亲情号码，拨打家人的电话享受更低资费。充值即可开通。");
		findViewById(R.id.btn_charge).setOnClickListener(this);
	}
}
