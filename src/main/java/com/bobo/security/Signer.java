package com.bobo.security;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Signer {
	/** The MD5 digest of the text, as 32 lowercase hex digits. */
	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// Signum 1 keeps the value non-negative; %032x pads leading zeros so the result always
			// has 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
