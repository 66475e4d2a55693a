/*
 * Sends every download the web view starts to DownloadManager by url alone; the user agent,
 * content disposition, MIME type and length are not passed on.
 */
package com.fenverex.activity;

import android.webkit.DownloadListener;

import com.bobo.download.DownloadManager;

final class WebDownloadListener implements DownloadListener {
	final WebViewActivity activity;

	WebDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		DownloadManager.getInstance().download(activity, url);
	}
}
