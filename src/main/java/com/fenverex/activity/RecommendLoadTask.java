/*
 * Builds demo recommendation records off the main thread. It then appends them to the screen's
 * list, shows their count and binds the list through a SimpleAdapter.
 */
package com.fenverex.activity;

import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import com.fenverex.R;

import java.util.List;

final class RecommendLoadTask extends AsyncTask {
	final RecommendRecordAct activity;

	RecommendLoadTask(RecommendRecordAct activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		return RecommendRecordAct.buildDemoRecords();
	}

	protected void onPostExecute(Object result) {
		activity.records.addAll((List) result);
		activity.totalView.setText("共推荐" + activity.records.size() + "人");
		// Each record map's "num", "account" and "total" entries fill the three row text views, in
		// that order.
		activity.recordList.setAdapter(new SimpleAdapter(activity, activity.records, R.layout.list_item_recommend,
				new String[] { "num", "account", "total" }, new int[] { R.id.tv_recommend_num, R.id.tv_recommend_account, R.id.tv_recommend_total }));
	}
}
