/*
 * Computes an HMAC with the named algorithm over hex-decoded data with a hex-decoded key, and
 * returns the digest as lowercase hex; any failure is rethrown as a RuntimeException.
 */
package com.bea.sdk.auth;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacUtil
{
  static String hmacHex(String hexKey, String hexData, String algorithm)
  {
    try
    {
      byte[] keyBytes = HexUtil.fromHex(hexKey);
      byte[] dataBytes = HexUtil.fromHex(hexData);
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
      Mac mac = Mac.getInstance(algorithm);
      mac.init(keySpec);
      byte[] digest = mac.doFinal(dataBytes);
      byte[] alphabet = "0123456789abcdef".getBytes();
      byte[] hex = new byte[2 * digest.length];
      for (int i = 0; i < digest.length; i++) {
        // Each byte is masked to 0–255 and split into its high and low nibble; for example, byte
        // 0xA7 becomes "a7".
        int index = digest[i] & 0xFF;
        hex[(2 * i)] = alphabet[(index >>> 4)];
        hex[(2 * i + 1)] = alphabet[(index & 0xF)];
      }
      return new String(hex);
    } catch (Exception e) {
      throw new RuntimeException(e);
    } 
  }
}
