package com.bobo.net;

import android.content.ContentValues;
import android.content.Context;

import com.fenverex.R;
import com.fenverex.activity.DotalkApplication;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Calls the app's server: form fields userid, token and the extra values are posted to the server
 * address plus the action; the reply is a JSON object.
 */
public final class ApiClient {
	/** The app's version name. */
	public static String clientVersion;

	public static JSONObject request(String action, String account, String password) {
		return requestWithParams(action, account, password, null);
	}

	/** The reply, or null when there is none. */
	public static JSONObject requestWithParams(String action, String account, String password, ContentValues params) {
		// Any failure, from the network, a status other than 200 or a reply that is not JSON,
		// gives null, so callers must check for it.
		try {
			StringBuilder form = new StringBuilder();
			field(form, "userid", account);
			field(form, "token", password);
			if (params != null) {
				// Extra values follow userid and token; null values are left out.
				for (Map.Entry<String, Object> entry : params.valueSet()) {
					field(form, entry.getKey(), entry.getValue());
				}
			}
			byte[] reply = HttpUtil.post(serverUrl() + action, form.toString());
			return reply == null ? null : new JSONObject(new String(reply, "UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	/** The server address: the "server" preference, else the bundled setting. */
	public static String serverUrl() {
		// A stored "server" preference overrides the bundled address.
		return DotalkApplication.context.getSharedPreferences("cn.tallk.preferences.default", Context.MODE_PRIVATE).getString("server",
				DotalkApplication.context.getString(R.string.server_url));
	}

	/**
	 * A null value adds no field at all. "&" goes before every field but the first. For example,
	 * account "u1" and token "a b" give "userid=u1&token=a+b".
	 */
	private static void field(StringBuilder form, String name, Object value) throws Exception {
		if (value != null) {
			form.append(form.length() > 0 ? "&" : "").append(name).append('=')
					.append(URLEncoder.encode(value.toString(), "UTF-8"));
		}
	}
}
