/*
 * Shows the goods passed in the "goods" extra, with its price and three pay buttons, all handled
 * by one click method.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bobo.billing.Billing;
import com.bobo.model.ChargeGoods;
import com.fenverex.R;

/** The chosen goods and the ways to pay for it. */
public class RechargeWayActivity extends BaseActivity implements View.OnClickListener {
	private ChargeGoods goods;

	public void onClick(View v) {
		// The tapped button's own label is passed to Billing.pay as the way to pay. True toasts
		// success and closes the screen; false keeps it open with a message.
		if (Billing.pay(goods.goodsId, goods.price, ((Button) v).getText().toString())) {
			showToast("支付成功");
			finish();
		} else {
			showMessage("支付未完成，请稍后重试或换一种支付方式");
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recharge_way);
		setTitleText("选择支付方式");
		goods = (ChargeGoods) getIntent().getSerializableExtra("goods");
		((TextView) findViewById(R.id.tv_name)).setText(goods.title);
		((TextView) findViewById(R.id.tv_gift)).setText("应付金额：" + goods.price + "元");
		for (int id : new int[] { R.id.btn_pay_bank, R.id.btn_pay_card, R.id.btn_pay_phone }) {
			findViewById(id).setOnClickListener(this);
		}
	}
}
