/*
 * Encrypts a string with a public key that is built from a Base64, X.509-encoded key string.
 * encryptHex returns the ciphertext as hex, and encryptBase64 returns it as Base64 without line
 * breaks. The key string, key algorithm and cipher transformation all come from XorString-decoded
 * strings, and any failure returns null.
 */
package com.bea.sdk.auth;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

final class RsaUtil
{
  public static String encryptHex(String data)
  {
    try
    {
      String str = XorString.xorWithKey(new byte[] {}, "");
      // The public key is rebuilt on every call; nothing is cached between calls.
      X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(str.getBytes(), Base64.NO_WRAP));
      KeyFactory keyFactory = KeyFactory.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      PublicKey publicKey = keyFactory.generatePublic(spec);
      Cipher cipher = Cipher.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      // The data is encoded in the platform default charset; input longer than the cipher accepts
      // makes doFinal throw, and the method then returns null.
      byte[] encrypted = cipher.doFinal(data.getBytes());
      return HexUtil.toHex(encrypted);
    } catch (Exception e) {}
    return null;
  }

  public static String encryptBase64(String data)
  {
    try
    {
      String str = XorString.xorWithKey(new byte[] {}, "");
      // Same steps as encryptHex, except the key string is decoded directly from a String and the
      // result is Base64.
      X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(str, Base64.NO_WRAP));
      KeyFactory keyFactory = KeyFactory.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      PublicKey publicKey = keyFactory.generatePublic(spec);
      Cipher cipher = Cipher.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      byte[] encrypted = cipher.doFinal(data.getBytes());
      return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    } catch (Exception e) {}
    return null;
  }
}
