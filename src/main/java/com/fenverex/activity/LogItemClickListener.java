/*
 * Handles the long-press menu of a call-log entry. The dialog is dismissed first for every choice.
 * Deleting one entry removes the matching system call-log row, the entry in logRecord and its row
 * view. Deleting the whole number removes all of its calls and closes the screen.
 */
package com.fenverex.activity;

import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;

import com.bobo.model.CallLogEntry;
import com.fenverex.view.MessageDialog;

import java.util.List;

/** The long-press menu of a call-log entry: 0 deletes the entry, 1 every call of the number, 2 cancels. */
final class LogItemClickListener implements AdapterView.OnItemClickListener {
	final CallogDetailAct activity;
	private final View itemView;
	private final MessageDialog dialog;

	LogItemClickListener(CallogDetailAct activity, List<String> items, View itemView, MessageDialog dialog) {
		this.activity = activity;
		this.itemView = itemView;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		String number = activity.logRecord.phone;
		if (position == 0) {
			// The long-pressed row's tag is expected to hold the CallLogEntry at index 0 and that
			// entry's row view at index 1.
			Object[] tag = (Object[]) itemView.getTag();
			CallLogEntry entry = (CallLogEntry) tag[0];
			// Matches both the number and the exact date in milliseconds, so only calls of that
			// number at that same instant are removed.
			activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=? AND date=?",
					new String[] { number, String.valueOf(entry.time) });
			activity.logRecord.entries.remove(entry);
			activity.logContainer.removeView((View) tag[1]);
		} else if (position == 1) {
			activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?", new String[] { number });
			// Finishes because nothing is left to show once every call of the number is gone.
			activity.finish();
		}
	}
}
