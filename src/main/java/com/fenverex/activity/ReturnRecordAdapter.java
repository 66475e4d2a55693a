package com.fenverex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class ReturnRecordAdapter extends BaseAdapter {
	final ReturnRecordActivity activity;

	ReturnRecordAdapter(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
