/*
 * Hides the loading text once the web view reports that a page has finished loading.
 */
package com.fenverex.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	final WebViewActivity activity;

	WebPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingText.setVisibility(View.GONE);
	}
}
