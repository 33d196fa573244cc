package com.bea.sdk.auth;

public final class XorString {
  // decodes in place: the given array is overwritten with the result
  public static String xorWithKey(byte[] cipherText, String key) {
    int length = cipherText.length;
    int keyLength = key.length();
    for (int i = 0; i < length; i++) {
      cipherText[i] ^= key.charAt(i % keyLength);
    }
    return new String(cipherText);
  }
}
