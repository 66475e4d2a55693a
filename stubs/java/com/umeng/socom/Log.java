// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socom;

public class Log {
	public static boolean ENCRYPT_LOG;
}
