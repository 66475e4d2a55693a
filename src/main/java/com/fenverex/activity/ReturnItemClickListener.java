/*
 * Passes a list tap to the show-more handler only when it lands one past the last record.
 */
package com.fenverex.activity;

import android.view.View;
import android.widget.AdapterView;

final class ReturnItemClickListener implements AdapterView.OnItemClickListener {
	final ReturnRecordActivity activity;

	ReturnItemClickListener(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With 10 records, positions 0 to 9 are records and only a tap at 10 goes on.
		if (position == activity.recordAdapter.getCount()) {
			activity.showMoreListener.onClick(view);
		}
	}
}
