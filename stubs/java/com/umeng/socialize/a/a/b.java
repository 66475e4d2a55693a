// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.a.a;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The base of the requests: it builds their path and form fields, and sends nothing. */
public abstract class b {
	protected Context d;
	protected String a_3;

	public b(Context context, String path, Class responseClass, SocializeEntity entity, int requestCode, b$b method) {
		d = context;
	}

	protected abstract String a();

	protected abstract Map a(Map params);

	/** The request as it would go out: path, then form fields. */
	public String request() {
		return a() + " " + a(new HashMap());
	}

	protected JSONObject a(JSONObject json, Map params) {
		for (Object key : params.keySet()) {
			try {
				json.put((String) key, params.get(key));
			} catch (JSONException e) {
			}
		}
		return json;
	}

	/** The body as the one form field, not encrypted with the key. */
	protected Map a(String key, String body) {
		Map params = new HashMap();
		params.put("body", body);
		return params;
	}

	protected void a(Object media, Map params) {
		params.put("media", media);
	}
}
