// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public class UMInfoAgent {
	/** The authorised platforms: none until a caller adds one. */
	public static final Set<SHARE_MEDIA> oauthed = EnumSet.noneOf(SHARE_MEDIA.class);

	public static boolean isOauthed(Context context, SHARE_MEDIA media) {
		return oauthed.contains(media);
	}
}
