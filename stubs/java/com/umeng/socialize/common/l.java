// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.common;

import android.content.Context;

public class l {
	public static String a(Context context) {
		return null;
	}
}
