/*
 * Serves the activity's returnRecords JSON array as list rows. It reads that field on every call
 * instead of keeping its own reference, so a replaced array is what the rows use.
 */
package com.fenverex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenverex.R;

import org.json.JSONObject;

final class ReturnRecordAdapter extends BaseAdapter {
	final ReturnRecordActivity activity;

	ReturnRecordAdapter(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// A null array counts as empty, so the list has no rows before the first load.
		return activity.returnRecords == null ? 0 : activity.returnRecords.length();
	}

	public Object getItem(int position) {
		return activity.returnRecords.optJSONObject(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list passes one in; otherwise it inflates
		// list_item_return.
		View row = convertView != null ? convertView : View.inflate(activity, R.layout.list_item_return, null);
		JSONObject record = (JSONObject) getItem(position);
		TextView month = (TextView) row.findViewById(R.id.tv_return_month);
		month.setText(record.optString("yday"));
		// A record flagged "isgone" hides its month label; without the flag the label shows.
		month.setVisibility(record.optBoolean("isgone") ? View.GONE : View.VISIBLE);
		((TextView) row.findViewById(R.id.tv_return_day)).setText(record.optString("dday") + "日");
		((TextView) row.findViewById(R.id.tv_return_time)).setText(record.optString("time"));
		((TextView) row.findViewById(R.id.tv_return_content)).setText(record.optString("content"));
		return row;
	}
}
