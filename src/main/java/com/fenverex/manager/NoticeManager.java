package com.fenverex.manager;

import android.app.Activity;

public class NoticeManager {
	private static final NoticeManager instance = new NoticeManager();

	public static NoticeManager getInstance() {
		return instance;
	}

	public int getMessageCount(String account) {
		return 0;
	}

	public void checkNotices(Activity activity) {
	}

	public void markRead(String noticeId) {
	}
}
