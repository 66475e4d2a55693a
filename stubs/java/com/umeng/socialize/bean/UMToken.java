// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.bean;

public class UMToken {
	public String mUsid;
	public String mPaltform;
	public String token;
	public String openId;

	public String getToken() {
		return token;
	}

	public String getOpenId() {
		return openId;
	}
}
