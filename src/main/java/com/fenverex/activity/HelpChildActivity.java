/*
 * Help page that shows the text of the string resource whose id arrives as the resid extra, under
 * a fixed help title.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenverex.R;

/** Shows the string resource given as "resid". */
public class HelpChildActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_textpage);
		setTitleText("帮助");
		((TextView) findViewById(R.id.content)).setText(getIntent().getIntExtra("resid", 0));
	}
}
