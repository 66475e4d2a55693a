/*
 * Hosts the four tab activities and routes bottom-button clicks through MainTabClickListener;
 * TAGS, TAB_CLASSES and tabButtons are parallel arrays indexed by tab. Its receiver listens for
 * the keypad, notice, sign-in and tab-slide broadcasts and for the system download-complete
 * broadcast. The last created instance is kept in current, so static code can reset the keypad tab
 * icon.
 */
package com.fenverex.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenverex.R;
import com.fenverex.manager.NoticeManager;
import com.fenverex.model.UserSession;

/**
 * The main screen: four tabs switched by the bottom buttons.
 */
public class MainTabActivity extends TabActivity {
	/**
	 * Same order as TAB_CLASSES and the four bottom buttons; switchTab finds a tab's index by
	 * matching its tag here.
	 */
	static final String[] TAGS = { "KeypadActivity", "ContactsActivity", "RechargeActivity", "UserCenterActivity" };
	static final Class[] TAB_CLASSES = { KeypadActivity.class, ContactsActivity.class, RechargeActivity.class,
			UserCenterActivity.class };
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
	 * newer instance is not dropped.
	 */
	private static MainTabActivity current;

	TabHost tabHost;
	int currentTabId = R.id.button1;
	View[] tabButtons;
	boolean keypadOpen;
	String dialNumber;
	View normalTabIcon;
	View keypadTabIcon;
	private final BroadcastReceiver receiver = new MainTabReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		// Stays in BaseActivity.openActivities until onDestroy removes it.
		BaseActivity.openActivities.add(this);
		setContentView(R.layout.layout_main_tab);
		tabHost = getTabHost();
		for (int i = 0; i < TAGS.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(TAGS[i]).setIndicator(TAGS[i])
					.setContent(new Intent(this, TAB_CLASSES[i])));
		}
		tabButtons = new View[] { findViewById(R.id.button1), findViewById(R.id.button2),
				findViewById(R.id.button3), findViewById(R.id.button4) };
		View.OnClickListener listener = new MainTabClickListener(this);
		for (View button : tabButtons) {
			button.setOnClickListener(listener);
		}
		// The first button starts selected, matching currentTabId and the first tab that is shown.
		tabButtons[0].setSelected(true);
		normalTabIcon = findViewById(R.id.tab_keypad_normal);
		keypadTabIcon = findViewById(R.id.tab_keypad_open);
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { "com.tallk.keypad.number", "cn.tallk.keypad.state",
				"cn.tallk.notice.center", "cn.tallk.notice.pop", "cn.tallk.signin", "cn.tallk.slide.tab",
				"android.intent.action.DOWNLOAD_COMPLETE" }) {
			filter.addAction(action);
		}
		registerReceiver(receiver, filter);
		updateNoticeBadge();
		// The state broadcast reaches KeypadActivity's receiver, which shows the pad; this
		// activity's own receiver also gets this action.
		setKeypadVisible(true);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		BaseActivity.openActivities.remove(this);
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	void setKeypadVisible(boolean visible) {
		sendBroadcast(new Intent("cn.tallk.keypad.state").putExtra("state", visible));
	}

	/**
	 * Shows the typed number, or a fixed label when dialNumber is null or empty.
	 */
	void updateKeypadBar() {
		((TextView) keypadTabIcon).setText(dialNumber == null || dialNumber.length() == 0 ? "拨号盘" : dialNumber);
	}

	static void resetKeypadState() {
		if (current != null) {
			current.keypadOpen = false;
			current.normalTabIcon.setVisibility(View.VISIBLE);
			current.keypadTabIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * The badge count is appended in parentheses: two notices add "(2)", and zero or less leaves
	 * the plain label.
	 */
	void updateNoticeBadge() {
		int count = NoticeManager.getInstance().getMessageCount(UserSession.getInstance().account);
		((TextView) tabButtons[3]).setText(count > 0 ? "我的(" + count + ")" : "我的");
	}

	/**
	 * Switches by clicking the matching button, so MainTabClickListener does the work; an unknown
	 * tag changes nothing.
	 */
	void switchTab(String tag) {
		for (int i = 0; i < TAGS.length; i++) {
			if (TAGS[i].equals(tag)) {
				tabButtons[i].performClick();
			}
		}
	}
}
