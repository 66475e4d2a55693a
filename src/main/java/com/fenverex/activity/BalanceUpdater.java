package com.fenverex.activity;

import android.content.Context;

import com.fenverex.view.AccountRefreshTask;
import com.fenverex.view.PullrefreshScrollView;

/**
 * Refreshes the account as a pull of the user centre does, through an unshown refresh view whose
 * success broadcasts cn.tallk.balance.update.
 */
public class BalanceUpdater {
	final Context context;

	public BalanceUpdater(Context context) {
		this.context = context;
	}

	public void update() {
		// The view only carries the context into the task; nothing here adds it to a layout.
		new AccountRefreshTask(new PullrefreshScrollView(context, null)).execute();
	}
}
