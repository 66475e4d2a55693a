package com.bobo.net;

import java.io.IOException;

public class HttpUtil {
	public static byte[] getBytes(String url) throws IOException {
		return null;
	}
}
