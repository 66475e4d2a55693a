/*
 * Calls refreshNews on NewsActivity for messages whose what is 3 and ignores every other message
 * code.
 */
package com.fenverex.activity;

import android.os.Handler;
import android.os.Message;

final class NewsHandler extends Handler {
    final NewsActivity activity;

    NewsHandler(NewsActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                this.activity.refreshNews();
                return;
            default:
                return;
        }
    }
}
