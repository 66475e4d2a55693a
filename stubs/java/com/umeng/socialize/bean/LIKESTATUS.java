// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.bean;

public enum LIKESTATUS {
	UNLIKE, LIKE;

	@Override
	public String toString() {
		return String.valueOf(ordinal());
	}
}
