/*
 * Adapts the activity's records JSON array to a list, one row per entry, showing each entry's time
 * and name. Rows are recycled through a RecordViewHolder kept as the view's tag, so findViewById
 * runs only when a row is first inflated.
 */
package com.fenverex.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenverex.R;

import org.json.JSONObject;

final class LotteryRecordAdapter extends BaseAdapter{
	final LotteryRecordAct activity;
	LotteryRecordAdapter(LotteryRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null records array counts as an empty list, so the adapter can be set before any data
		// arrives.
		return this.activity.records == null ? 0 : this.activity.records.length();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity)
					.inflate(R.layout.list_item_lottery_charts, null);
			holder = new RecordViewHolder(this);
			holder.dateText = (TextView) convertView.findViewById(R.id.tvdate);
			holder.prizeText = (TextView) convertView.findViewById(R.id.tvPrize);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		try {
			// A malformed entry is only logged, and the row keeps whatever text the recycled view
			// already had.
			JSONObject object = this.activity.records.getJSONObject(position);
			holder.dateText.setText(object.getString("time"));
			holder.prizeText.setText(object.getString("name"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		convertView.setBackgroundColor(this.activity.getResources().getColor(R.color.layout_bg));
		return convertView;
	}
	
}
