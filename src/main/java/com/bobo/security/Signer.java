package com.bobo.security;

public class Signer {
	public static String sign(String text) {
		return text;
	}
}
