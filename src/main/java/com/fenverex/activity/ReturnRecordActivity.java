/*
 * Shows return records page by page. onCreate attaches a show-more footer and ReturnRecordAdapter
 * to the list and starts ReturnLoadTask. onRecordsLoaded takes the task's result and stores or
 * appends the records in returnRecords. It splits each timeRange into display fields and switches
 * between the list and the empty-text view. returnRecords, lastDay, hasMorePages and pageNumber
 * are held in package-visible fields.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenverex.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturnRecordActivity extends BaseActivity {
	private ListView chartList;
	String lastDay = "";
	int pageNumber = 1;
	boolean hasMorePages;
	ReturnRecordAdapter recordAdapter;
	JSONArray returnRecords;
	View.OnClickListener showMoreListener = new ReturnShowMoreClickListener(this);

	private void loadRecords() {
		new ReturnLoadTask(this).execute();
	}

	AdapterView.OnItemClickListener itemClickListener = new ReturnItemClickListener(this);

	View rootView;

	// Splits each record's timeRange into month, day and time; a non-array result is shown as a message
	static void onRecordsLoaded(ReturnRecordActivity activity, Object result) {
		// The first result becomes returnRecords itself; later results are appended to it one by
		// one. For a timeRange shaped like yyyy-MM-dd HH:mm, yday takes characters 0 to 6, dday
		// characters 8 to 9, and time everything from index 11. isgone is true when a record's
		// yday equals the previous record's, and lastDay carries that comparison across pages.
		try {
			int i = 0;
			if (activity.returnRecords == null) {
				activity.returnRecords = (JSONArray) result;
				int length = activity.returnRecords.length();
				for (; i < length; i++) {
					JSONObject jsonObject = activity.returnRecords.getJSONObject(i);
					String timeRange = jsonObject.getString("timeRange");
					String month = timeRange.substring(0, 7);
					String day = timeRange.substring(8, 10);
					String time = timeRange.substring(11);
					jsonObject.put("yday", month);
					jsonObject.put("dday", day);
					jsonObject.put("time", time);
					jsonObject.put("isgone", month.equals(activity.lastDay));
					activity.lastDay = month;
				}
			} else {
				JSONArray array = (JSONArray) result;
				int length = array.length();
				for (; i < length; i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					String timeRange = jsonObject.getString("timeRange");
					String month = timeRange.substring(0, 7);
					String day = timeRange.substring(8, 10);
					String time = timeRange.substring(11);
					jsonObject.put("yday", month);
					jsonObject.put("dday", day);
					jsonObject.put("time", time);
					jsonObject.put("isgone", month.equals(activity.lastDay));
					activity.lastDay = month;
					activity.returnRecords.put(jsonObject);
				}
			}
			if (activity.returnRecords.length() > 0) {
				activity.findViewById(R.id.lincharts).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.tvcharts).setVisibility(View.GONE);
				// The progress footer is hidden either way; the show-more row appears only while
				// hasMorePages is set.
				if (activity.hasMorePages) {
					activity.rootView.findViewById(R.id.linshowmore).setVisibility(View.VISIBLE);
					activity.rootView.findViewById(R.id.linshowmoreprog).setVisibility(View.GONE);
				} else {
					activity.rootView.findViewById(R.id.linshowmore).setVisibility(View.GONE);
					activity.rootView.findViewById(R.id.linshowmoreprog).setVisibility(View.GONE);
				}
				activity.recordAdapter.notifyDataSetChanged();
			} else {
				activity.findViewById(R.id.lincharts).setVisibility(View.GONE);
				activity.findViewById(R.id.tvcharts).setVisibility(View.VISIBLE);
			}
		} catch (ClassCastException e) {
			// Reached when result is not a JSONArray; it is then shown as a toast message, and on
			// the first load returnRecords stays null.
			activity.showToast((String) result);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Package-visible entry point that lets other classes trigger the private loadRecords.
	 */
	static void requestRecords(ReturnRecordActivity activity) {
		activity.loadRecords();
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_charts_return);
		setTitleText("返还记录");

		findViewById(R.id.tvcharts).setVisibility(View.GONE);
		findViewById(R.id.lincharts).setVisibility(View.GONE);
		this.chartList = ((ListView) findViewById(R.id.lvcharts));
		View moreView = LayoutInflater.from(this).inflate(R.layout.layout_showmore, null);
		// The footer is added before setAdapter, which older Android list views require.
		this.chartList.addFooterView(moreView);
		this.chartList.setOnItemClickListener(this.itemClickListener);
		this.recordAdapter = new ReturnRecordAdapter(this);
		this.chartList.setAdapter(this.recordAdapter);
		rootView = this.chartList.getRootView();
		loadRecords();
	}
}
