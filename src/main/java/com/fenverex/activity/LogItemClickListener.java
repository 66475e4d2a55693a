package com.fenverex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenverex.view.MessageDialog;

import java.util.List;

final class LogItemClickListener implements AdapterView.OnItemClickListener {
	final CallogDetailAct activity;
	private final List<String> items;
	private final View itemView;
	private final MessageDialog dialog;

	LogItemClickListener(CallogDetailAct activity, List<String> items, View itemView, MessageDialog dialog) {
		this.activity = activity;
		this.items = items;
		this.itemView = itemView;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
