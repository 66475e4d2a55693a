package com.bobo.net;

import android.content.ContentValues;

import org.json.JSONObject;

public class ApiClient {
	public static String clientVersion;

	public static JSONObject request(String action, String account, String password) {
		return null;
	}

	public static JSONObject requestWithParams(String action, String account, String password, ContentValues params) {
		return null;
	}
}
