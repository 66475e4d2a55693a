package com.bobo.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {
	/** The bytes at a URL, or null when the server answers with an error. */
	public static byte[] getBytes(String url) throws IOException {
		// A null form makes post send a GET.
		return post(url, null);
	}

	/** Posts a form body (GET when it is null) and returns the reply's bytes, or null. */
	static byte[] post(String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connect time-out 10 s, read time-out 20 s; either surfaces as an IOException.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		try {
			if (form != null) {
				// Enabling output makes HttpURLConnection send a POST.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 gives null, including other 2xx codes.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} finally {
			// Runs on every path, including the early null return and exceptions.
			connection.disconnect();
		}
	}
}
