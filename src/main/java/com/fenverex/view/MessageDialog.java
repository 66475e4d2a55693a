/*
 * A dialog with a title and a content area that grows as content is added: each setMessage or
 * addListView call appends a new view. The first button call inflates one shared bottom bar, and
 * each of its cancel, ok and other buttons is made visible as it is labeled. Every button uses one
 * DialogClickListener, which dismisses the dialog and reports the button's index to the callback
 * given to setListener. The bottom bar is appended at the moment it is first needed, so content
 * added after any button call appears below the buttons.
 */
package com.fenverex.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenverex.R;
import com.fenverex.util.AppUtils;

public final class MessageDialog extends Dialog {
	private TextView titleView;
	private LinearLayout contentLayout;

	private View bottomView = null;
	private Context context;
	/**
	 * This order fixes the indexes the callback receives: 0 cancel, 1 ok, 2 other.
	 */
	final static int[] buttonIds = {R.id.btn_cancel, R.id.btn_ok, R.id.btn_other};
	ButtonClickCallback listener;
	/**
	 * Built with this dialog, so every button reports back to it.
	 */
	private View.OnClickListener clickListener = new DialogClickListener(this);

	public MessageDialog(Context context) {
		this(context, (byte) 0);
	}

	private MessageDialog(Context context, byte flag) {
		// Uses the diyDialog style and the dialog_base layout; the title and content views are
		// looked up once here.
		super(context, R.style.diyDialog);
		setContentView(R.layout.dialog_base);
		this.context = context;
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentLayout = (LinearLayout) findViewById(R.id.dialog_content);
	}

	public void setMessageRes(int messageResId) {
		setMessage(context.getResources().getString(messageResId));
	}

	public void setListener(ButtonClickCallback listener) {
		this.listener = listener;
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleResId) {
		titleView.setText(titleResId);
	}

	public void setButtonsByRes(int... buttonResIds) {
		String[] labels = new String[buttonResIds.length];

		for (int i = 0; i < buttonResIds.length; i++) {
			labels[i] = context.getResources().getString(
					buttonResIds[i]);
		}
		setButtons(labels);
	}

	/**
	 * Only the first two labels are used: the first goes to ok and the second to other, while
	 * cancel is set through setCancelText. Null or empty input changes nothing.
	 */
	public void setButtons(String... buttons) {
		if ((buttons == null) || (buttons.length == 0)) {
			return;
		}
		if (buttons.length > 0) {
			addBottomButton(R.id.btn_ok, buttons[0]);
		}
		if (buttons.length >= 2) {
			addBottomButton(R.id.btn_other, buttons[1]);
		}
	}

	public void setCancelRes(int cancelResId) {
		setCancelText(context.getResources().getString(cancelResId));
	}

	public void addListView() {
		View listLayout = LayoutInflater.from(context).inflate(
				R.layout.dialog_listview, null);

		this.contentLayout.addView(listLayout);
	}

	public void setMessage(String message) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_textview, null);

		contentLayout.addView(view);

		TextView messageView = (TextView) view
				.findViewById(R.id.dialog_msg);
		// Caps the message height at AppUtils.getScreenHeight(0.5D); the scrolling movement method
		// set below lets longer text scroll within that height.
		messageView.setMaxHeight(AppUtils.getScreenHeight(0.5D));
		// Newlines become <br> because the text is parsed as HTML, where plain line breaks
		// collapse into spaces; any markup in the message is rendered as well. A null message
		// throws.
		messageView.setText(Html.fromHtml(message.replaceAll(
				"\n", "<br>")));
		messageView.setMovementMethod(ScrollingMovementMethod
				.getInstance());
	}

	public void setCancelText(String text) {
		// Null or empty text adds no cancel button.
		if (!TextUtils.isEmpty(text)) {
			addBottomButton(R.id.btn_cancel, text);
		}
	}

	/**
	 * Creates the shared bottom bar on first use, appended after any content already present;
	 * later calls reuse it, so labeling the same id twice just changes that button's text.
	 */
	private void addBottomButton(int id, String label) {
		if (this.bottomView == null) {
			this.bottomView = LayoutInflater.from(context).inflate(
					R.layout.dialog_bottom, null);
			this.contentLayout.addView(this.bottomView);
		}
		Button button = (Button) this.bottomView.findViewById(id);
		button.setText(label);
		button.setOnClickListener(this.clickListener);
		button.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
