package com.bobo.download;

import android.content.Context;

public class DownloadManager {
	private static final DownloadManager instance = new DownloadManager();

	public static DownloadManager getInstance() {
		return instance;
	}

	public long getDownloadId(Context context) {
		return -1L;
	}

	public void download(Context context, String url) {
	}
}
