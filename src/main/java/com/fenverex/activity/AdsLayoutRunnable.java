/*
 * Makes the view with id linfliper span the width of the activity's content view, with a height of
 * that width times a fixed ratio. It reads getWidth, so it needs the content view to be laid out
 * already; before layout the width is 0 and so is the height.
 */
package com.fenverex.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.fenverex.R;

final class AdsLayoutRunnable implements Runnable {

    final AdsActivity activity;
    private final float scale;

    AdsLayoutRunnable(AdsActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;
    }

    public final void run() {
        View adsView = this.activity.findViewById(R.id.linfliper);
        int screenWidth = this.activity.contentView.getWidth();
        // Example: a width of 720 and a scale of 0.5 give 720x360. The cast drops any fraction of
        // the height.
        adsView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
                (int) (screenWidth * this.scale)));
    }
}
