/*
 * Gift record screen: sets up the list with its no-record empty view, shows a progress dialog and
 * starts GiftLogTask, which fills listView and dismisses the dialog.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.fenverex.R;

// 赠送记录
public class GiveRecordAct extends BaseActivity {
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_notice_list);
		setTitleText("赠送记录");
		listView = (ListView) findViewById(R.id.lvContent);
		listView.setEmptyView(findViewById(R.id.linNoRecord));
		showProgress("", "正在连接服务器", true);
		new GiftLogTask(this).execute();
	}
}
