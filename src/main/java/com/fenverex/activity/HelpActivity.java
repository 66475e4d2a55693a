/*
 * Help menu: a click on a list row passes the matching topic's string resource id to
 * HelpChildActivity as the resid extra.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenverex.R;

/** Help topics, in the order of R.array.help_titles; each opens its text. */
public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * One string resource per list row; row position i reads index i, so the list titles and this
	 * array must stay the same length and order.
	 */
	static final int[] topics = { R.string.help_call, R.string.help_charge, R.string.help_fee, R.string.help_account };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help);
		setTitleText("帮助");
		((ListView) findViewById(R.id.lvContent)).setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openIntent(new Intent(this, HelpChildActivity.class).putExtra("resid", topics[position]));
	}
}
