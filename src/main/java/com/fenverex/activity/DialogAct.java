/*
 * Dialog-style screen whose message and two buttons depend on the launching intent's action. The
 * download-finished action offers to open the file at DownloadManager's path or to cancel. Any
 * other action shows the sign-in reminder, where OK opens SigninActivity and finishes, and the
 * second button closes.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bobo.download.DownloadManager;
import com.fenverex.R;

/** The sign-in reminder (cn.tallk.signin) or the finished download (com.tallk.downloaded). */
public class DialogAct extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_act);
		TextView message = (TextView) findViewById(R.id.dialog_msg);
		TextView ok = (TextView) findViewById(R.id.btn_ok);
		TextView cancel = (TextView) findViewById(R.id.btn_cancel);
		// Any other action, including a null one, falls to the sign-in branch, because the
		// constant is the receiver of equals.
		if ("com.tallk.downloaded".equals(getIntent().getAction())) {
			message.setText(R.string.download_done);
			ok.setText(R.string.download_open);
			ok.setOnClickListener(new OpenFileClickListener(this, DownloadManager.getInstance().getFilePath(this)));
			cancel.setText(R.string.comm_cancel);
			cancel.setOnClickListener(new CancelClickListener(this));
		} else {
			message.setText(R.string.signin_remind);
			ok.setText(R.string.signin_go);
			ok.setOnClickListener(this);
			cancel.setText(R.string.comm_close);
			cancel.setOnClickListener(new CloseClickListener(this));
		}
	}

	public void onClick(View v) {
		openActivity(SigninActivity.class);
		finish();
	}
}
