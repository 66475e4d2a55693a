/*
 * Displays a web page named in the starting intent. The "title" and "url" extras set the screen
 * title and the page to load, with JavaScript and built-in zoom turned on. Page events, title
 * changes and downloads are handed to helper objects that each receive this activity. Back steps
 * through the page history before leaving the screen.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenverex.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	WebViewClient webViewClient = new WebPageClient(this);
	WebChromeClient chromeClient = new WebChromeHandler(this);
	TextView loadingText;
	private WebView webView;

	// shows the page title as the activity title
	static void updateTitle(WebViewActivity activity, WebView view) {
		activity.setTitleText(view.getTitle());
	}

	@Override
	protected final void onTabSelected(int index) {
		// Only index 1 closes the screen; other indexes are ignored.
		if (index == 1) {
			this.finish();
		}

	}

	public void onClick(View v) {
	}

	@Override
	public void onBackPressed() {
		// Back first returns to the previous page in the WebView history and leaves the activity
		// only when there is none.
		if (this.webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		this.setLeftButton("返回", 1);
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with the "title" and "url" extras.
		Bundle extras = getIntent().getExtras();
		this.setTitleText(extras.getString("title"));
		this.loadingText = (TextView) this.findViewById(R.id.tvLoad);
		webView = (WebView) this.findViewById(R.id.webView);
		webView.setWebViewClient(this.webViewClient);
		webView.setWebChromeClient(this.chromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setHorizontalScrollBarEnabled(true);

		String url = extras.getString("url");
		webView.loadUrl(url);
		webView.setDownloadListener(new WebDownloadListener(this));
	}

}
