package com.fenverex.activity;

import android.view.View;

public class AdsActivity extends BaseActivity {
	View contentView;
	AdsLoader adsLoader;

	public void showAds() {
	}

	static void openAd(AdsActivity activity, String url) {
	}
}
