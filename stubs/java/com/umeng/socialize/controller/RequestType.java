// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
