/*
 * Symmetric encryption helpers over javax.crypto. Strings become bytes in the platform charset and
 * go through a cipher whose key algorithm, transformation and default IV come from
 * XorString-decoded strings. Ciphertext is carried as Base64 without line breaks. Every failure
 * inside the cipher path is swallowed and reported as null, so callers must check for null rather
 * than catch exceptions.
 */
package com.bea.sdk.auth;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesUtil
{
  /**
   * Used whenever a caller passes a null iv; it is parsed from a decoded hex string once, at class
   * load.
   */
  public static final byte[] defaultIv = HexUtil.fromHex(XorString.xorWithKey(new byte[] {}, ""));

  /**
   * Decrypts with the default IV.
   */
  public static String decrypt(String data, String key)
  {
    return decryptBase64(data, key, null);
  }

  public static String encryptBase64(String data, String key, String iv)
  {
    // Null or empty input returns null before any key is touched.
    if (TextUtils.isEmpty(data))
      return null;
    byte[] encrypted = encryptRaw(data, key, iv);
    if (encrypted != null)
      return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    return null;
  }

  public static byte[] encryptBytes(String data, String key)
  {
    return encryptRaw(data, key, null);
  }

  private static byte[] encryptRaw(String data, String key, String iv) {
    try {
      byte[] keyBytes = key.getBytes();
      byte[] dataBytes = data.getBytes();
      IvParameterSpec ivSpec;
      if (iv != null)
        ivSpec = new IvParameterSpec(iv.getBytes());
      else {
        ivSpec = new IvParameterSpec(defaultIv);
      }
      // The key bytes come straight from the key string, so its length must be one the chosen
      // algorithm accepts; otherwise init throws and the method returns null.
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, XorString.xorWithKey(new byte[] {}, ""));
      Cipher cipher = Cipher.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
      return cipher.doFinal(dataBytes);
    } catch (Exception e) {
    }
    return null;
  }

  public static String decryptBase64(String data, String key, String iv)
  {
    if (TextUtils.isEmpty(data)) return null;
    // Base64 decoding runs outside the try, so malformed input throws IllegalArgumentException
    // here instead of producing null.
    byte[] decoded = Base64.decode(data, Base64.NO_WRAP);
    byte[] decrypted = decryptRaw(decoded, key, iv);
    if (decrypted != null) return new String(decrypted);
    
    return null;
  }

  private static byte[] decryptRaw(byte[] encrypted, String key, String iv) {
    try {
      byte[] keyBytes = key.getBytes();
      IvParameterSpec ivSpec;
      if (iv != null)
        ivSpec = new IvParameterSpec(iv.getBytes());
      else {
        ivSpec = new IvParameterSpec(defaultIv);
      }
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, XorString.xorWithKey(new byte[] {}, ""));
      Cipher cipher = Cipher.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
      return cipher.doFinal(encrypted);
    }
    catch (Exception e) {
    }
    return null;
  }
}
