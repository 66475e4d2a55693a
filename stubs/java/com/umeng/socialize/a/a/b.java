// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.a.a;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

import org.json.JSONObject;

public abstract class b {
	protected Context d;
	protected String a_3;

	public b(Context context, String path, Class responseClass, SocializeEntity entity, int opId, b$b method) {
	}

	protected abstract String a();

	protected abstract Map a(Map params);

	protected JSONObject a(JSONObject json, Map params) {
		return null;
	}

	protected Map a(String key, String body) {
		return null;
	}

	protected void a(Object media, Map params) {
	}
}
