// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.a.b;

public class b {
	public static String s = "text";
	public static String t = "location";
}
