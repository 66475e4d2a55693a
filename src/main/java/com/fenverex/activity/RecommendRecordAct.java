/*
 * Sets up the invite-record screen. It shows the title bar's right-hand button and wires it to
 * RecommendRightClickListener, hides the no-record placeholder, starts with an empty records list,
 * logs an invite event and starts RecommendLoadTask.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenverex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RecommendRecordAct extends BaseActivity {
	TextView totalView;
	ListView recordList;
	List records;

	// Builds ten sample invite records with masked accounts and descending totals
	static List buildDemoRecords() {
		List list = new ArrayList();
		Random random = new Random();
		int total = 100;
		for (int i = 0; i < 10; i++) {
			Map map = new HashMap();
			// nextInt() % 900 lies between -899 and 899, so its absolute value plus 100 is always
			// a three-digit suffix from 100 to 999.
			int suffix = Math.abs(random.nextInt() % 900) + 100;
			map.put("num", "" + (i + 1));
			map.put("account", "23**" + suffix);
			// Each step subtracts 1 to 10, so after ten records the total lies between 0 and 90;
			// steps of 3, for example, give 97, 94 and so on down to 70.
			total -= Math.abs(random.nextInt() % 10) + 1;
			map.put("total", "" + total);
			list.add(map);
		}
		return list;
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_charts_recommend);
		setTitleText("邀请记录");
		
		View moreView = findViewById(R.id.btn_title_right);
		moreView.setVisibility(View.VISIBLE);
		moreView.setOnClickListener(new RecommendRightClickListener(this));
		recordList = (ListView) findViewById(R.id.lvRecomList);
		totalView = (TextView) findViewById(R.id.tvrecomListTotal);
		findViewById(R.id.linNoRecord).setVisibility(View.GONE);

		records = new ArrayList();
		records.clear();
		logEvent("invite", "record");
		new RecommendLoadTask(this).execute();
	}


}
