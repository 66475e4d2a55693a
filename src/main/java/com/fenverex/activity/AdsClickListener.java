/*
 * Handles a click on an ad view by asking the activity's ads loader for the URL tied to the view's
 * tag, then opening that URL.
 */
package com.fenverex.activity;

import android.view.View;

final class AdsClickListener implements View.OnClickListener {
	final AdsActivity activity;

	AdsClickListener(AdsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		String url = activity.adsLoader.getAdUrl(v.getTag());
		AdsActivity.openAd(this.activity, url);
	}
}
