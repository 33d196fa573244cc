package com.bea.sdk.auth;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesUtil
{
  public static final byte[] defaultIv = HexUtil.fromHex(XorString.xorWithKey(new byte[] {}, ""));

  public static String decrypt(String paramString1, String paramString2)
  {
    return decryptBase64(paramString1, paramString2, null);
  }

  public static String encryptBase64(String paramString1, String paramString2, String paramString3)
  {
    if (TextUtils.isEmpty(paramString1))
      return null;
    byte[] arrayOfByte = encryptRaw(paramString1, paramString2, paramString3);
    if (arrayOfByte != null)
      return Base64.encodeToString(arrayOfByte, 2);
    return null;
  }

  public static byte[] encryptBytes(String paramString1, String paramString2)
  {
    return encryptRaw(paramString1, paramString2, null);
  }

  private static byte[] encryptRaw(String paramString1, String paramString2, String paramString3) {
    try {
      byte[] arrayOfByte1 = paramString2.getBytes();
      byte[] arrayOfByte2 = paramString1.getBytes();
      IvParameterSpec localIvParameterSpec;
      if (paramString3 != null)
        localIvParameterSpec = new IvParameterSpec(paramString3.getBytes());
      else {
        localIvParameterSpec = new IvParameterSpec(defaultIv);
      }
      SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte1, XorString.xorWithKey(new byte[] {}, ""));
      Cipher localCipher = Cipher.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      localCipher.init(1, localSecretKeySpec, localIvParameterSpec);
      return localCipher.doFinal(arrayOfByte2);
    } catch (Exception localException) {
    }
    return null;
  }

  public static String decryptBase64(String paramString1, String paramString2, String paramString3)
  {
    if (TextUtils.isEmpty(paramString1)) return null;
    byte[] decoded = Base64.decode(paramString1, 2);
    byte[] decrypted = decryptRaw(decoded, paramString2, paramString3);
    if (decrypted != null) return new String(decrypted);
    
    return null;
  }

  private static byte[] decryptRaw(byte[] paramArrayOfByte, String paramString1, String paramString2) {
    try {
      byte[] arrayOfByte = paramString1.getBytes();
      IvParameterSpec localIvParameterSpec;
      if (paramString2 != null)
        localIvParameterSpec = new IvParameterSpec(paramString2.getBytes());
      else {
        localIvParameterSpec = new IvParameterSpec(defaultIv);
      }
      SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte, XorString.xorWithKey(new byte[] {}, ""));
      Cipher localCipher = Cipher.getInstance(XorString.xorWithKey(new byte[] {}, ""));
      localCipher.init(2, localSecretKeySpec, localIvParameterSpec);
      return localCipher.doFinal(paramArrayOfByte);
    }
    catch (Exception localException) {
    }
    return null;
  }
}
