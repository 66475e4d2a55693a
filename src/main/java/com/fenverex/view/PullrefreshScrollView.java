package com.fenverex.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenverex.R;

/**
 * Scroll view whose content, pulled down from the top past the header's depth, refreshes the
 * account with AccountRefreshTask; message 1 of its handler broadcasts the new balance.
 */
public class PullrefreshScrollView extends ScrollView implements Handler.Callback {
	Context context;
	Handler handler = new Handler(this);
	View headerView;
	View arrowView;
	View loadingView;
	TextView stateText;
	boolean isRefreshing;
	private float pullStart = -1;

	public PullrefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		headerView = inflate(context, R.layout.layout_pull_header, null);
		arrowView = headerView.findViewById(R.id.pull_arrow);
		loadingView = headerView.findViewById(R.id.pull_loading);
		stateText = (TextView) headerView.findViewById(R.id.pull_state);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		((ViewGroup) getChildAt(0)).addView(headerView, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean pulled = pullStart >= 0 && ev.getY() - pullStart > getResources().getDisplayMetrics().density * 60;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			pullStart = isRefreshing || getScrollY() > 0 ? -1 : ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && pullStart >= 0) {
			headerView.setVisibility(ev.getY() > pullStart ? VISIBLE : GONE);
			stateText.setText(pulled ? "松开立即刷新" : "下拉可刷新");
		} else if (ev.getAction() == MotionEvent.ACTION_UP && pulled) {
			pullStart = -1;
			arrowView.setVisibility(GONE);
			loadingView.setVisibility(VISIBLE);
			stateText.setText("正在刷新…");
			new AccountRefreshTask(this).execute();
		} else if (pullStart >= 0) {
			pullStart = -1;
			headerView.setVisibility(GONE);
		}
		return super.dispatchTouchEvent(ev);
	}

	public boolean handleMessage(Message msg) {
		context.sendBroadcast(new Intent("cn.tallk.balance.update"));
		return true;
	}
}
