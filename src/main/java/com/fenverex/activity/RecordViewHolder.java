/*
 * Holds a record row's date and prize text views so LotteryRecordAdapter can refill a recycled
 * row.
 */
package com.fenverex.activity;

import android.widget.TextView;

final class RecordViewHolder {
	final LotteryRecordAdapter adapter;
	TextView dateText;
	TextView prizeText;

	RecordViewHolder(LotteryRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
