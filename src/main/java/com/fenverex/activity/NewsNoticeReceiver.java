/*
 * Reloads the activity's notices when the notice center action arrives, the same action
 * MessageReadCallback broadcasts after marking a notice read. Other actions are ignored.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewsNoticeReceiver extends BroadcastReceiver {
    final NewsActivity activity;

    NewsNoticeReceiver(NewsActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if ("cn.tallk.notice.center".equals(intent.getAction())) {
            this.activity.reloadNotices();
        }
    }
}
