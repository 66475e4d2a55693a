/*
 * Opens a file in an external viewer. It builds an ACTION_VIEW intent whose MIME type is chosen
 * from the file extension and starts it through the application context. The dialog activity is
 * finished whether or not the start succeeded.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class OpenFileClickListener implements View.OnClickListener {
	final DialogAct activity;
	private final String filePath;

	OpenFileClickListener(DialogAct activity, String filepath) {
		this.activity = activity;
		this.filePath = filepath;
	}

	public final void onClick(View v) {
		try {
			File file = new File(this.filePath);
			Intent intent = new Intent();
			// NEW_TASK is needed because the start goes through the application context rather
			// than through an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String fullName = file.getName();
			String suffix = fullName.substring(
					1 + fullName.lastIndexOf("."), fullName.length())
					.toLowerCase();
			String mimeType = "";
			if (suffix.equals("m4a") || suffix.equals("mp3")
					|| suffix.equals("mid") || suffix.equals("xmf")
					|| suffix.equals("ogg") || suffix.equals("wav")) {
				mimeType = "audio";
			} else if (suffix.equals("3gp") || suffix.equals("mp4")) {
				mimeType = "video";
			} else if (suffix.equals("jpg") || suffix.equals("gif")
					|| suffix.equals("png") || suffix.equals("jpeg")
					|| suffix.equals("bmp")) {
				mimeType = "image";
			} else if (suffix.equals("apk")) {
				mimeType = "application/vnd.android.package-archive";
			} else {
				mimeType = "*";
			}
			if (!suffix.equals("apk")) {
				mimeType += "/*";
			}
			intent.setDataAndType(Uri.fromFile(file), mimeType);
			DotalkApplication.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
