// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.bean;

public class UMShareMsg {
	public String mText;
	public String mWeiBoId;
	public Object mLocation;

	public Object getMedia() {
		return null;
	}
}
