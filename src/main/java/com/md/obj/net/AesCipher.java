/*
 * Uses the same AES/CBC/PKCS7Padding scheme as the byte variant, but works on strings. encrypt
 * returns Base64 text of the ciphertext, and decrypt turns Base64 ciphertext back into a string.
 * HttpRequester decrypts every API response through the shared instance from getInstance, so a
 * setKey call there affects all later responses.
 */
package com.md.obj.net;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.md.obj.binary.Base64Utils;

public class AesCipher {

    private SecretKeySpec keySpec = null;
    private static String ivString = "4879448401768944";
    private byte[] ivBytes = ivString.getBytes();
    private IvParameterSpec ivSpec;
    private static AesCipher instance = null;
    String key = "YOUR_16_BYTE_KEY";

    public AesCipher() {
        try {
            byte[] keyBytes = this.key.getBytes("UTF-8");
            this.keySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ivSpec = new IvParameterSpec(ivBytes);
    }

    private byte[] decryptBytes(String transformation, SecretKey secretKey, IvParameterSpec iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike decryptBytes, failures here are swallowed without a stack trace and give null.
     */
    private byte[] encryptBytes(String transformation, SecretKey secretKey, IvParameterSpec iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            return cipher.doFinal(input);
        } catch (Exception e) {
            return null;
        }
    }

    public static AesCipher getInstance() {
        if (instance == null) {
            synchronized (AesCipher.class) {
                if (instance == null) {
                    instance = new AesCipher();
                }
            }
        }
        return instance;
    }

    /**
     * A failed Base64 decode or decryption either throws here or makes decryptBytes return null,
     * which new String then rejects. Both cases land in the catch, so text that is not valid
     * ciphertext comes back exactly as it was passed in. Plaintext bytes are turned into a string
     * with the platform default charset.
     */
    public String decrypt(String content) {
        try {
            byte[] data = Base64Utils.decodeBase64(content);
            return new String(decryptBytes("AES/CBC/PKCS7Padding", keySpec, ivSpec, data));
        } catch (Exception e) {
            return content;
        }
    }

    public String encrypt(String content) {
        try {
            byte[] data = encryptBytes("AES/CBC/PKCS7Padding", keySpec, ivSpec, content.getBytes("UTF-8"));
            return new String(Base64Utils.encodeBase64(data));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The new string must encode to 16, 24 or 32 UTF-8 bytes, or later calls fail inside the
     * cipher.
     */
    public void setKey(String key) {
        this.key = key;
        try {
            byte[] keyBytes = this.key.getBytes("UTF-8");
            this.keySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}
