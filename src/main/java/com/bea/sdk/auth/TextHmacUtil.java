/*
 * Computes an HMAC of a string under a string key and returns it as lowercase hex; both strings
 * use the platform default charset and the caller names the MAC algorithm.
 */
package com.bea.sdk.auth;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class TextHmacUtil {
	static String hmacHex(String key, String data, String encryptAlgorithm) {
		byte[] result = null;
		try {
			byte[] bytes = data.getBytes();
			byte[] keyBytes = key.getBytes();
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, encryptAlgorithm);
			Mac mac = Mac.getInstance(encryptAlgorithm);
			mac.init(signingKey);
			result = mac.doFinal(bytes);
			final byte[] hexArray = {(byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'};
			byte[] hexChars = new byte[result.length * 2];
			for (int j = 0; j < result.length; j++) {
				int v = result[j] & 0xFF;
				// High nibble first: byte 0x3c gives '3' then 'c', so the hex text is twice the
				// MAC length.
				hexChars[j * 2] = hexArray[v >>> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
