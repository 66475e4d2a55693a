/*
 * Dial pad tab. Keys build a number, and every change to it is broadcast for other screens; the
 * list below shows the system call log with one row per number. The log is reread on every resume
 * and whenever a filter is picked from the type popup. KeypadReceiver clears the number or shows
 * and hides the pad when broadcasts arrive. records keeps the grouped data in list order, so a row
 * click can hand it to CallogDetailAct.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bobo.model.CallLogEntry;
import com.bobo.model.CallLogRecord;
import com.bobo.model.ContactItem;
import com.fenverex.R;
import com.fenverex.util.AppUtils;
import com.fenverex.view.ChooseTypePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The dial pad tab: the pad builds the number to call; below it, the call log grouped by number. */
public class KeypadActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
	/**
	 * Map keys filled for each row in loadCallLog, matched by position to the five view ids given
	 * to the SimpleAdapter.
	 */
	static final String[] COLUMNS = { "icon", "name", "phone", "area", "time" };
	/**
	 * Typed digits; apart from this initial value, only setNumber changes it, so every change is
	 * broadcast.
	 */
	String number = "";
	/** 0 all, else the CallLog.Calls type shown. */
	int filterType;
	View keypadView;
	ListView logList;
	PopupWindow typePopup;
	/**
	 * Grouped records in the same order as the list rows; loadCallLog clears and rebuilds them.
	 */
	final List<CallLogRecord> records = new ArrayList<CallLogRecord>();
	private final BroadcastReceiver receiver = new KeypadReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_keypad);
		setTitleText(R.string.callogtl);
		setRightButton(getString(R.string.callog_all), 0);
		keypadView = findViewById(R.id.keypad);
		logList = (ListView) findViewById(R.id.lv_callog);
		logList.setOnItemClickListener(this);
		logList.setOnScrollListener(this);
		// Listens for the clear-number and pad-state actions until onDestroy unregisters the
		// receiver.
		IntentFilter filter = new IntentFilter("cn.tallk.clear.kepadnum");
		filter.addAction("cn.tallk.keypad.state");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each resume, so calls made while another screen was in front appear.
		loadCallLog();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onTabSelected(int index) {
		// The popup gets this activity as its click listener, so its four filter options arrive in
		// onClick.
		typePopup = ChooseTypePopup.createPopup(this, this);
		typePopup.showAsDropDown(findViewById(R.id.btn_title_right));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_call:
			dial(number);
			break;
		case R.id.btn_delete:
			// Drops the last character: "1380" becomes "138". An empty number is set again
			// unchanged, which still broadcasts.
			setNumber(number.length() > 0 ? number.substring(0, number.length() - 1) : number);
			break;
		case R.id.tvAll:
		case R.id.tvOut:
		case R.id.tvIn:
		case R.id.tvMis:
			typePopup.dismiss();
			// The option's tag must be a numeric string: 0 for all, otherwise the CallLog type to
			// keep.
			filterType = Integer.parseInt((String) view.getTag());
			setRightButton(((TextView) view).getText().toString(), 0);
			loadCallLog();
			break;
		default:
			// Any other clicked view is taken as a key whose text is appended: "138" then key 0
			// gives "1380".
			setNumber(number + ((TextView) view).getText());
		}
	}

	void setNumber(String number) {
		this.number = number;
		sendBroadcast(new Intent("com.tallk.keypad.number").putExtra("number", number));
	}

	void loadCallLog() {
		records.clear();
		// LinkedHashMap keeps numbers in first-seen order. With the newest-first default sort,
		// rows run by each number's latest call, and the entries inside a record run newest first.
		Map<String, CallLogRecord> byNumber = new LinkedHashMap<String, CallLogRecord>();
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE },
				filterType == 0 ? null : "type=?", filterType == 0 ? null : new String[] { String.valueOf(filterType) },
				CallLog.Calls.DEFAULT_SORT_ORDER);
		// A null cursor skips the loop and leaves the list empty.
		while (cursor != null && cursor.moveToNext()) {
			CallLogRecord record = byNumber.get(cursor.getString(0));
			if (record == null) {
				record = new CallLogRecord();
				record.phone = cursor.getString(0);
				record.name = cursor.getString(1);
				ContactItem item = new ContactItem();
				item.setNumber(record.phone);
				record.area = item.getArea();
				record.entries = new ArrayList<CallLogEntry>();
				byNumber.put(record.phone, record);
			}
			CallLogEntry entry = new CallLogEntry();
			entry.type = cursor.getInt(2);
			entry.time = cursor.getLong(3);
			record.entries.add(entry);
		}
		if (cursor != null) {
			cursor.close();
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (CallLogRecord record : byNumber.values()) {
			records.add(record);
			// Entry 0 is the newest call and sets the icon and time; a record always has one,
			// because it is only created while a row is being read.
			CallLogEntry last = record.entries.get(0);
			Map<String, Object> row = new HashMap<String, Object>();
			// Every type other than incoming and outgoing gets the missed-call icon.
			row.put("icon", last.type == CallLog.Calls.INCOMING_TYPE ? R.drawable.icon_in : last.type == CallLog.Calls.OUTGOING_TYPE ? R.drawable.icon_out : R.drawable.icon_mis);
			// The name falls back to the display number, and the count of grouped calls follows
			// it: three calls give "(3)".
			row.put("name", (record.name == null ? record.getDisplayNumber() : record.name) + "(" + record.entries.size() + ")");
			row.put("phone", record.getDisplayNumber());
			row.put("area", record.area);
			row.put("time", AppUtils.formatTime(last.time, true));
			rows.add(row);
		}
		logList.setAdapter(new SimpleAdapter(this, rows, R.layout.callog_detail_item, COLUMNS, new int[] {
				R.id.ivCallogDetailtype, R.id.call_log_name, R.id.call_log_phone, R.id.call_log_area, R.id.call_log_time }));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes records directly, because the rows were built from it in the same
		// order.
		openIntent(new Intent(this, CallogDetailAct.class).putExtra("calldata", records.get(position)));
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the start of a drag by the user sends the keypadshow=false broadcast on the number
		// action; flings and idle states do not.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			sendBroadcast(new Intent("com.tallk.keypad.number").putExtra("keypadshow", false));
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
