// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new ShareService(descriptor);
	}
}
