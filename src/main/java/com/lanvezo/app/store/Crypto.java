package com.lanvezo.app.store;

import com.lanvezo.app.store.util.codec.Cipher2;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the store's records: AES with a key made from the given text, over the record's
 * ISO-8859-1 bytes, Base64 on the outside. Null in gives null out.
 */
public class Crypto {

    public static String encrypt(String key, String text) {
        if (text == null) return null;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, keySpec(key));
            // Characters beyond U+00FF become '?' in ISO-8859-1 and do not come back on decrypt.
            return new String(Cipher2.encode(c.doFinal(text.getBytes("ISO-8859-1"))), "US-ASCII");
        } catch (Exception e) {
            // Every failure, including a wrong key or damaged text on decrypt, surfaces as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String key, String text) {
        if (text == null) return null;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(c.doFinal(Cipher2.decode(text.getBytes("US-ASCII"))), "ISO-8859-1");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        // MD5 gives 16 bytes, so the cipher is AES-128. A null key is treated the same as "".
        byte[] k = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
        return new SecretKeySpec(k, "AES");
    }
}
