/*
 * Called when a share to several platforms completes; it hands the status to
 * ShareActivity.reportShareResult.
 */
package com.fenverex.activity;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareMultiStatusListener implements SocializeListeners.MulStatusListener {
	final ShareActivity activity;

	ShareMultiStatusListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onComplete(MultiStatus status) {
		ShareActivity.reportShareResult(activity, status);
	}
}
