/*
 * Asks the server for the ad list with the user's credentials and downloads each image. An ad is
 * kept only when its image decodes, so images and urls stay index-aligned and an image's index
 * serves as its tag. When the loader finishes, showAds runs again; with the loader now set, it
 * shows the images instead of starting a new load.
 */
package com.fenverex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.bobo.net.ApiClient;
import com.bobo.net.HttpUtil;
import com.fenverex.model.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads the server's ads and their images in the background, then has the screen show them. */
final class AdsLoader extends AsyncTask {
	final AdsActivity activity;
	final List<Bitmap> images = new ArrayList<Bitmap>();
	private final List<String> urls = new ArrayList<String>();

	AdsLoader(AdsActivity activity) {
		this.activity = activity;
	}

	/** The link of the ad whose image carries this tag (its index). */
	public String getAdUrl(Object tag) {
		return urls.get((Integer) tag);
	}

	protected Object doInBackground(Object... params) {
		try {
			// A missing reply or field throws here and is logged; the ads loaded before that point
			// are kept.
			JSONArray ads = ApiClient.request("mobile/getAds", UserSession.getInstance().account,
					UserSession.getInstance().password).getJSONArray("ads");
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				byte[] bytes = HttpUtil.getBytes(ad.getString("image"));
				Bitmap image = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (image != null) {
					images.add(image);
					urls.add(ad.getString("url"));
				}
			}
		} catch (Exception e) {
			Log.e("AdsLoader", "ads not loaded: " + e);
		}
		return null;
	}

	protected void onPostExecute(Object result) {
		activity.showAds();
	}
}
