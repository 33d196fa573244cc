package com.bea.sdk.auth;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;

public final class RsaUtil2 {
	static String defaultValue = XorString.xorWithKey(new byte[]{}, "");

	static {
		new HashMap<String, byte[]>();
	}

	public static String encrypt(String s, String key) {
		try {
			byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(XorString.xorWithKey(new byte[]{}, ""));
			RSAPublicKey myKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
			Cipher cipher = Cipher.getInstance(XorString.xorWithKey(new byte[]{}, ""));
			cipher.init(Cipher.ENCRYPT_MODE, myKey);
			byte[] dataBytes = s.getBytes(XorString.xorWithKey(new byte[]{}, ""));
			byte[] encryptedData = cipher.doFinal(dataBytes);
			return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
		} catch (Exception e) {
		}
		return null;
	}

	public static String decrypt(String s, String key) {
		try {
			byte[] sBytes = s.getBytes(XorString.xorWithKey(new byte[]{}, ""));
			byte[] decodedData = android.util.Base64.decode(sBytes, android.util.Base64.NO_WRAP);
			byte[] keyBytes = android.util.Base64.decode(key, android.util.Base64.NO_WRAP);
			java.security.spec.X509EncodedKeySpec x509KeySpec = new java.security.spec.X509EncodedKeySpec(keyBytes);
			java.security.KeyFactory keyFactory = java.security.KeyFactory.getInstance(XorString.xorWithKey(new byte[]{}, ""));
			java.security.interfaces.RSAPublicKey publicKey = (java.security.interfaces.RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(XorString.xorWithKey(new byte[]{}, ""));
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, publicKey);
			byte[] decryptedBytes = cipher.doFinal(decodedData);
			return new String(decryptedBytes);
		} catch (Exception e) {
			return null;
		}
	}
}
