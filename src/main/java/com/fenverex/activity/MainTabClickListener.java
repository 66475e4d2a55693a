/*
 * Handles clicks on the tab bar. Tapping a different button switches the TabHost to that button's
 * tag, records it as currentTabId and marks only that button selected. Tapping the current tab
 * does nothing, except on button1, where it flips the keypad's visibility.
 */
package com.fenverex.activity;

import android.view.View;

import com.fenverex.R;

final class MainTabClickListener implements View.OnClickListener {

    final MainTabActivity activity;

    MainTabClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (view.getId() == this.activity.currentTabId) {
            // tapping the open keypad tab again toggles the keypad
            if (this.activity.currentTabId == R.id.button1) {
                this.activity.setKeypadVisible(!this.activity.keypadOpen);
            }
        } else {
            // An id outside the four buttons switches no tab but still becomes currentTabId.
            switch (view.getId()) {
                case R.id.button1:
                    this.activity.tabHost.setCurrentTabByTag("KeypadActivity");
                    this.activity.setKeypadVisible(true);
                    break;
                case R.id.button2:
                    this.activity.tabHost.setCurrentTabByTag("ContactsActivity");
                    break;
                case R.id.button3:
                    this.activity.tabHost.setCurrentTabByTag("RechargeActivity");
                    break;
                case R.id.button4:
                    this.activity.tabHost.setCurrentTabByTag("UserCenterActivity");
                    break;
            }
            this.activity.currentTabId = view.getId();
            // Leaving the keypad tab resets the keypad state through the static resetKeypadState.
            if (this.activity.currentTabId != R.id.button1) {
                MainTabActivity.resetKeypadState();
            }
            // Every button is visited, so only buttons with the tapped id stay selected.
            for (View v : this.activity.tabButtons) {
                if (v.getId() == view.getId()) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
            }
        }
    }
}
