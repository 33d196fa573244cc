/*
 * Encrypts text and decrypts byte payloads with AES in CBC mode and PKCS7 padding. The key comes
 * from the UTF-8 bytes of the key string, and the IV is built once from ivString. Outgoing
 * plaintext becomes Base64 text. Incoming bytes are Base64-decoded, decrypted, then Base64-decoded
 * again. getInstance hands out one shared object, so a setKey call on it changes the key for every
 * caller.
 */
package com.md.obj.net;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.md.obj.binary.Base64Utils;

public class AesByteCipher {

    private SecretKeySpec keySpec = null;
    private static String ivString = "4879448401768944";
    private byte[] ivBytes = ivString.getBytes();
    private IvParameterSpec ivSpec;
    private static AesByteCipher instance = null;
    String key = "YOUR_16_BYTE_KEY";

    public AesByteCipher() {
        try {
            byte[] keyBytes = this.key.getBytes("UTF-8");
            this.keySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ivSpec = new IvParameterSpec(ivBytes);
    }

    /**
     * Builds a fresh Cipher on every call, so no cipher state carries over between calls. Any
     * failure yields null instead of an exception, for example a key that is not 16, 24 or 32
     * bytes long, or input whose padding does not check out.
     */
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

    private byte[] encryptBytes(String transformation, SecretKey secretKey, IvParameterSpec iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner one, taken under the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static AesByteCipher getInstance() {
        if (instance == null) {
            synchronized (AesByteCipher.class) {
                if (instance == null) {
                    instance = new AesByteCipher();
                }
            }
        }
        return instance;
    }

    /**
     * Expects Base64 text whose decrypted plaintext is itself Base64, so the result is the
     * twice-decoded bytes. If anything throws, the caller gets its own input back unchanged.
     */
    public byte[] decrypt(byte[] data) {
        try {
            byte[] decoded = Base64Utils.decodeBase64(data);

            return Base64Utils.decodeBase64(decryptBytes("AES/CBC/PKCS7Padding", keySpec, ivSpec, decoded));
        } catch (Exception e) {
            e.printStackTrace();
            return data;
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
     * Only keySpec is rebuilt; ivSpec stays as it was.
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
