/*
 * Enqueues a download with the system download manager into the app's external downloads folder,
 * named after the URL's last path segment. It then commits the returned id and the matching file
 * path to the shared preferences. Only the latest download is remembered; before any,
 * getDownloadId answers -1 and getFilePath answers null.
 */
package com.bobo.download;

import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/** Downloads a file through the system download manager, keeping its id and path for when it completes. */
public class DownloadManager {
	private static final DownloadManager instance = new DownloadManager();

	public static DownloadManager getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("cn.tallk.preferences.default", Context.MODE_PRIVATE);
	}

	public long getDownloadId(Context context) {
		return prefs(context).getLong("download.id", -1L);
	}

	public String getFilePath(Context context) {
		return prefs(context).getString("download.path", null);
	}

	public void download(Context context, String url) {
		String name = Uri.parse(url).getLastPathSegment();
		Request request = new Request(Uri.parse(url)).setDestinationInExternalFilesDir(context,
				Environment.DIRECTORY_DOWNLOADS, name);
		long id = ((android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		// Rebuilds the same folder and name given to the request, so the stored path is where the
		// file lands.
		String path = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name).getPath();
		prefs(context).edit().putLong("download.id", id).putString("download.path", path).commit();
	}
}
