package com.fenverex.activity;

public class MessageActivity extends BaseActivity {
	int messageType;

	void loadMessages(int type) {
	}
}
