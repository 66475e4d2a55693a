package com.fenverex.activity;

import android.webkit.WebChromeClient;

final class WebChromeHandler extends WebChromeClient {
	final WebViewActivity activity;

	WebChromeHandler(WebViewActivity activity) {
		this.activity = activity;
	}
}
