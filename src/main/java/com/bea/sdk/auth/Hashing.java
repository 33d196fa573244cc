/*
 * Turns a string into a lowercase hex digest: hexDigest encodes the text with the platform default
 * charset, digest runs those bytes through the MessageDigest algorithm named in algorithm, and
 * each digest byte becomes two hex characters.
 */
package com.bea.sdk.auth;

import java.security.NoSuchAlgorithmException;

public final class Hashing {
	private static final String algorithm = XorString.xorWithKey(new byte[]{}, "");

	public static String hexDigest(String text) {
		if (text == null || text.length() <= 0) {
			return null;
		}
		byte[] digest = digest(text.getBytes());
		if (digest != null) {
			StringBuilder hexString = new StringBuilder();
			for (byte aDigest : digest) {
				// Masking with 0xff keeps bytes unsigned, so -1 gives "ff"; a value below 16 gives
				// one character and is padded first.
				String hexValue = Integer.toHexString(aDigest & 0xff);
				if (hexValue.length() == 1) {
					hexString.append(XorString.xorWithKey(new byte[]{}, ""));
				}
				hexString.append(hexValue);
			}
			return hexString.toString();
		}
		return null;
	}

	private static byte[] digest(byte[] bytes) {
		try {
			java.security.MessageDigest md = java.security.MessageDigest.getInstance(algorithm);
			md.update(bytes);
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name makes hexDigest return null.
			return null;
		}
	}

}
