/*
 * Handles confirmation for one notice. For button position 1 it marks the notice read in
 * NoticeManager, reloads the activity's list for its current messageType, and broadcasts the
 * notice center action that NewsNoticeReceiver and MainTabReceiver listen for.
 */
package com.fenverex.activity;

import android.content.Intent;

import com.fenverex.manager.NoticeManager;
import com.fenverex.model.NoticeItem;
import com.fenverex.view.ButtonClickCallback;

final class MessageReadCallback implements ButtonClickCallback {
    final MessageActivity activity;
    private final NoticeItem item;

    MessageReadCallback(MessageActivity activity, NoticeItem noticeItem) {
        this.activity = activity;
        this.item = noticeItem;
    }

    public final void onButtonClick(int position) {
        if (position == 1) {
            NoticeManager.getInstance().markRead(this.item.getId());
            // The list is reloaded after markRead so it shows the notice as read.
            this.activity.loadMessages(this.activity.messageType);
            this.activity.sendBroadcast(
                    new Intent("cn.tallk.notice.center"));
        }
    }
}
