package com.bea.sdk.auth;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

final class RsaUtil
{
  public static String encryptHex(String paramString)
  {
    try
    {
      String str = XorString.xorWithKey(new byte[] {}, "");
      X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(str.getBytes(), 2));
      KeyFactory keyFactory = KeyFactory.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      PublicKey publicKey = keyFactory.generatePublic(spec);
      Cipher cipher = Cipher.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      cipher.init(1, publicKey);
      byte[] localObject2 = cipher.doFinal(paramString.getBytes());
      return HexUtil.toHex(localObject2);
    } catch (Exception localException) {}
    return null;
  }

  public static String encryptBase64(String paramString)
  {
    try
    {
      String str = XorString.xorWithKey(new byte[] {}, "");
      X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(str, 2));
      KeyFactory keyFactory = KeyFactory.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      PublicKey publicKey = keyFactory.generatePublic(spec);
      Cipher cipher = Cipher.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      cipher.init(1, publicKey);
      byte[] localObject2 = cipher.doFinal(paramString.getBytes());
      return Base64.encodeToString(localObject2, 2);
    } catch (Exception localException) {}
    return null;
  }
}
