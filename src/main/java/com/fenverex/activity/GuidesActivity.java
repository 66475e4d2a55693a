/*
 * First-run guide whose start button opens RegisterActivity and finishes the guide, so Back from
 * registration does not return here.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;

import com.fenverex.R;

/**
 * First-run guide; its button leads to registration.
 */
public class GuidesActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guides);
		findViewById(R.id.btn_guide_start).setOnClickListener(this);
	}

	public void onClick(View v) {
		openActivity(RegisterActivity.class);
		finish();
	}
}
