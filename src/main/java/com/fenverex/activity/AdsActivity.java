package com.fenverex.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenverex.R;
import com.fenverex.util.AppUtils;

/** A screen that may hold an ads area (R.id.linfliper): the server's ad images, each opening its link. */
public class AdsActivity extends BaseActivity {
	View contentView;
	AdsLoader adsLoader;

	/** The first call starts loading the ads; the loader calls again once they are in, to show them. */
	public void showAds() {
		ViewGroup flipper = (ViewGroup) findViewById(R.id.linfliper);
		if (flipper == null) {
			return;
		}
		// The first call only starts the loader; its onPostExecute calls back here to add the
		// images.
		if (adsLoader == null) {
			adsLoader = new AdsLoader(this);
			adsLoader.execute();
			return;
		}
		View.OnClickListener listener = new AdsClickListener(this);
		for (int i = 0; i < adsLoader.images.size(); i++) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageBitmap(adsLoader.images.get(i));
			// The tag is the index into the loader's urls, which keep the same order as images.
			image.setTag(i);
			image.setOnClickListener(listener);
			flipper.addView(image);
		}
		// With no images there is no first image to take the ratio from.
		if (!adsLoader.images.isEmpty()) {
			Bitmap first = adsLoader.images.get(0);
			contentView = findViewById(android.R.id.content);
			// The ratio is height over width of the first image, for example 0.25 for an 800 by
			// 200 image.
			contentView.post(new AdsLayoutRunnable(this, (float) first.getHeight() / first.getWidth()));
		}
	}

	static void openAd(AdsActivity activity, String url) {
		AppUtils.openUrl(activity, url);
	}
}
