/*
 * VIP screen built on the ads activity. It loads its layout, makes the buy button open the
 * recharge screen, then shows ads.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenverex.R;

public class VipActivity extends AdsActivity implements View.OnClickListener {
	private Button buyButton;

	/**
	 * Only the buy button is handled; clicks from other views are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_vip:
			this.openActivity(RechargeActivity.class);
			break;

		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_vip);
		setTitleText("VIP会员");

		buyButton = (Button) findViewById(R.id.btn_vip);
		buyButton.setOnClickListener(this);
		showAds();
	}
}
