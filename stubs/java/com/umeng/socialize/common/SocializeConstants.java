// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.common;

public class SocializeConstants {
	public static String UID;
}
