// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, QZONE
}
