package com.fenverex.activity;

public class NewsActivity extends BaseActivity {
	void refreshNews() {
	}

	void reloadNotices() {
	}
}
