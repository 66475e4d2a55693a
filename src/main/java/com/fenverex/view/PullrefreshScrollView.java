package com.fenverex.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public class PullrefreshScrollView extends ScrollView {
	Context context;
	Handler handler;
	View headerView;
	View arrowView;
	View loadingView;
	TextView stateText;
	boolean isRefreshing;

	public PullrefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
