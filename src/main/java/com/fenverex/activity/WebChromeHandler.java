/*
 * Updates the web screen's title whenever the page reports one; updateTitle gets the view, not the
 * reported title string.
 */
package com.fenverex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler extends WebChromeClient {
	final WebViewActivity activity;

	WebChromeHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		WebViewActivity.updateTitle(activity, view);
	}
}
