/*
 * Worker thread that runs NoticeManager.loadNotices off the main thread, then sends message 3 to
 * the activity's newsHandler.
 */
package com.fenverex.activity;

import com.fenverex.manager.NoticeManager;

final class NewsLoadTask extends Thread {
	final NewsActivity activity;

	NewsLoadTask(NewsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		NoticeManager.getInstance().loadNotices();
		activity.newsHandler.sendEmptyMessage(3);
	}
}
