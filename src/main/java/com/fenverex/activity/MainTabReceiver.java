/*
 * Routes broadcasts to MainTabActivity: keypad numbers and keypad state, notice refreshes,
 * sign-in, slide-to-tab requests and finished downloads. A keypad state change also swaps which
 * tab icon is visible. A finished download whose id matches the one DownloadManager holds for this
 * activity opens DialogAct with the downloaded action.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bobo.download.DownloadManager;
import com.fenverex.manager.NoticeManager;

final class MainTabReceiver extends BroadcastReceiver {
    final MainTabActivity activity;

    MainTabReceiver(MainTabActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(final Context context, final Intent intent) {
        if ("com.tallk.keypad.number".equals(intent.getAction())) {
            // A missing keypadshow extra counts as true. False hides the keypad instead of reading
            // a number.
            if (intent.getBooleanExtra("keypadshow", true)) {
                this.activity.dialNumber = intent.getStringExtra("number");
                // A null number leaves the keypad bar unchanged, though dialNumber has already
                // been set to null.
                if (this.activity.dialNumber != null) {
                    this.activity.updateKeypadBar();
                }
            } else {
                this.activity.setKeypadVisible(false);
            }
        }
        if ("cn.tallk.keypad.state".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("state", false);
            this.activity.keypadOpen = state;
            if (state) {
                this.activity.normalTabIcon.setVisibility(View.GONE);
                this.activity.keypadTabIcon.setVisibility(View.VISIBLE);
                this.activity.updateKeypadBar();
            } else {
                this.activity.normalTabIcon.setVisibility(View.VISIBLE);
                this.activity.keypadTabIcon.setVisibility(View.GONE);
                MainTabActivity.resetKeypadState();
            }
        } else if ("cn.tallk.notice.center".equals(intent.getAction())) {
            this.activity.updateNoticeBadge();
            NoticeManager.getInstance().checkNotices(this.activity);
        } else if ("cn.tallk.notice.pop".equals(intent.getAction())) {
            this.activity.updateNoticeBadge();
            NoticeManager.getInstance().checkNotices(this.activity);
        } else if ("cn.tallk.signin".equals(intent.getAction())) {
            // The received intent itself is sent on to DialogAct, keeping its action and extras.
            intent.setClass(this.activity, DialogAct.class);
            this.activity.startActivity(intent);
        } else if (!"com.tallk.downloaded".equals(intent.getAction())) {
            if ("cn.tallk.slide.tab".equals(intent.getAction())) {
                final String tag = intent.getStringExtra("tab");
                // A slide request without a tab extra returns at once, which also skips the
                // download check below.
                if (tag == null) {
                    return;
                }
                this.activity.switchTab(tag);
            }
        }
        // This check sits outside the chain above. A missing download id extra gives 0.
        if ("android.intent.action.DOWNLOAD_COMPLETE"
                .equals(intent.getAction())) {
            final long downloadID = intent.getLongExtra(
                    "extra_download_id", 0);
            if (DownloadManager.getInstance().getDownloadId(this.activity) == downloadID) {
                Intent downloadedIntent = new Intent("com.tallk.downloaded");
                downloadedIntent.setClass(this.activity,
                        DialogAct.class);
                this.activity.startActivity(downloadedIntent);
            }
        }
    }

}
