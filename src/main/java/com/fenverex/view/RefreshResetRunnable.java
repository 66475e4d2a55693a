/*
 * Posted by AccountRefreshTask 800 ms after a refresh ends. It hides the header, shows the arrow
 * again, restores the idle prompt text and clears isRefreshing.
 */
package com.fenverex.view;

import android.view.View;

 final class RefreshResetRunnable implements Runnable 
 {
	 final AccountRefreshTask task;

	 RefreshResetRunnable(AccountRefreshTask task)
	 {
	   this.task = task;
	 }

	 public final void run()
	 {
	   this.task.scrollView.headerView.setVisibility(View.GONE);
	   this.task.scrollView.arrowView.setVisibility(View.VISIBLE);
	   this.task.scrollView.stateText.setText("下拉可刷新");
	   this.task.scrollView.isRefreshing = false;
	 }
}
