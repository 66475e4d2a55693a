// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class MultiStatus {
	/** Per platform, the share request built for it. */
	public final Map<SHARE_MEDIA, String> requests = new LinkedHashMap<SHARE_MEDIA, String>();
}
