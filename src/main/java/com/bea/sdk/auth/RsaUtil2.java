/*
 * RSA helpers on Base64 text. The key is a Base64 X.509 public key in both methods. encrypt
 * returns Base64 ciphertext of the string's bytes. decrypt Base64-decodes its input and runs the
 * cipher in decrypt mode with that public key, reading back data made with the matching private
 * key. Both return null on any failure.
 */
package com.bea.sdk.auth;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtil2 {
	static String defaultValue = XorString.xorWithKey(new byte[]{}, "");

	public static String encrypt(String s, String key) {
		try {
			// NO_WRAP means the key is read, and the output written, without line breaks.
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
			byte[] decodedData = Base64.decode(sBytes, Base64.NO_WRAP);
			byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(XorString.xorWithKey(new byte[]{}, ""));
			RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
			Cipher cipher = Cipher.getInstance(XorString.xorWithKey(new byte[]{}, ""));
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			byte[] decryptedBytes = cipher.doFinal(decodedData);
			// The plaintext is decoded with the platform default charset, not the named charset
			// used for the input.
			return new String(decryptedBytes);
		} catch (Exception e) {
			return null;
		}
	}
}
