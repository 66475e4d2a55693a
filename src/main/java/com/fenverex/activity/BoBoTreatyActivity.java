/*
 * Shows the terms-of-service screen: each entry of the bobotreaty string array becomes a black
 * TextView appended to the content layout, and seven fixed indices get a larger font.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenverex.R;
import com.fenverex.util.AppUtils;

public class BoBoTreatyActivity extends BaseActivity {
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_bobotreaty);
		setTitleText("服务条款");

		LinearLayout llContent = (LinearLayout) findViewById(R.id.content);
		// One LayoutParams object with a 5-pixel top margin is shared by all the lines.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0,5, 0, 0);
		String[] lines = getResources()
				.getStringArray(R.array.bobotreaty);
		int len = lines.length;
		TextView txtview = null;
		for (int i = 0; i < len; i++) {
			txtview = new TextView(this);
			txtview.setLayoutParams(params);
			int fontSize = 16;
			// Indices 1, 14, 22, 32, 35, 37 and 40 are drawn at size 20, and every other line at
			// 16.
			switch (i) {
				case 1:
				case 14:
				case 22:
				case 32:
				case 35:
				case 37:
				case 40:
					fontSize = 20;
					break;
			}
			txtview.setTextSize(fontSize);
			// The arguments are 1.2 extra spacing plus a multiplier of 1.2.
			txtview.setLineSpacing(1.2f, 1.2f);
			txtview.setTextColor(getResources().getColor(R.color.Black));
			txtview.setText(AppUtils.formatText(lines[i]));
			llContent.addView(txtview);
		}
	} 
}
