package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenverex.R;
import com.fenverex.manager.NoticeManager;
import com.fenverex.model.NoticeItem;
import com.fenverex.model.UserSession;
import com.fenverex.view.MessageDialog;

import java.util.List;

// 消息
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Subclasses set this before super.onCreate, which loads the list with it.
	 */
	int messageType = NoticeManager.TYPE_MESSAGE;
	ListView listView;
	private List<NoticeItem> notices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_notice_list);
		setTitleText("消息");
		listView = (ListView) findViewById(R.id.lvContent);
		listView.setEmptyView(findViewById(R.id.linNoRecord));
		listView.setOnItemClickListener(this);
		loadMessages(messageType);
	}

	void loadMessages(int type) {
		notices = NoticeManager.getInstance().getNotices(UserSession.getInstance().account, type);
		// notices is kept so a click position maps back to its item.
		listView.setAdapter(new ArrayAdapter<NoticeItem>(this, R.layout.layout_list_item, notices));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NoticeItem item = notices.get(position);
		MessageDialog dialog = showMessage(item.title + "\n" + item.content);
		// Only unread items get the read callback. Nothing is attached when no dialog is returned.
		if (!item.read && dialog != null) {
			dialog.setListener(new MessageReadCallback(this, item));
		}
	}
}
