/*
 * News screen built on MessageActivity. It fixes messageType to the news type and registers
 * NewsNoticeReceiver for the notice-center broadcast until onDestroy. On creation it starts
 * NewsLoadTask, which loads notices on a worker thread and then messages newsHandler. refreshNews
 * reloads the list for messageType.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.fenverex.manager.NoticeManager;

// 新闻中心: the news notices, fetched again from the server on each notice broadcast
public class NewsActivity extends MessageActivity {
	final Handler newsHandler = new NewsHandler(this);
	private final BroadcastReceiver noticeReceiver = new NewsNoticeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the news type is already in place while MessageActivity's
		// onCreate runs.
		messageType = NoticeManager.TYPE_NEWS;
		super.onCreate(savedInstanceState);
		setTitleText("新闻中心");
		registerReceiver(noticeReceiver, new IntentFilter("cn.tallk.notice.center"));
		reloadNotices();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(noticeReceiver);
		super.onDestroy();
	}

	void refreshNews() {
		loadMessages(messageType);
	}

	void reloadNotices() {
		new NewsLoadTask(this).start();
	}
}
