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
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String fullName = file.getName();
			String subFix = fullName.substring(
					1 + fullName.lastIndexOf("."), fullName.length())
					.toLowerCase();
			String mimeType = "";
			if (subFix.equals("m4a") || subFix.equals("mp3")
					|| subFix.equals("mid") || subFix.equals("xmf")
					|| subFix.equals("ogg") || subFix.equals("wav")) {
				mimeType = "audio";
			} else if (subFix.equals("3gp") || subFix.equals("mp4")) {
				mimeType = "video";
			} else if (subFix.equals("jpg") || subFix.equals("gif")
					|| subFix.equals("png") || subFix.equals("jpeg")
					|| subFix.equals("bmp")) {
				mimeType = "image";
			} else if (subFix.equals("apk")) {
				mimeType = "application/vnd.android.package-archive";
			} else {
				mimeType = "*";
			}
			if (!subFix.equals("apk")) {
				mimeType = new StringBuilder(String.valueOf(mimeType)).append(
						"/*").toString();
			}
			intent.setDataAndType(Uri.fromFile(file), mimeType);
			DotalkApplication.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
