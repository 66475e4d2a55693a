/*
 * Fills the shared text page with the about text, inserting the app name and
 * ApiClient.clientVersion, and adds a right title button for the terms.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bobo.net.ApiClient;
import com.fenverex.R;

public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_textpage);
		setTitleText("关于");
		setRightButton("服务条款", 0);
		((TextView) findViewById(R.id.content)).setText(getString(R.string.about_info, getString(R.string.app_name),
				ApiClient.clientVersion));
	}

	/**
	 * Only the right button is set, so every index opens the terms screen.
	 */
	@Override
	protected void onTabSelected(int index) {
		openActivity(BoBoTreatyActivity.class);
	}
}
