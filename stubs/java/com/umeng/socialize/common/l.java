// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.common;

import android.content.Context;

public class l {
	/** The app key: here the package name. */
	public static String a(Context context) {
		return context.getPackageName();
	}
}
