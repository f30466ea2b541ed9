/*
 * Encrypts a string by Base64-encoding its bytes, running them through AES in CBC mode with PKCS5
 * padding, and writing the result as uppercase hex. Decryption reverses those steps. The same key
 * bytes serve as both the AES key and the IV. Both entry points swallow any exception and return
 * null.
 */
package com.pelrelia.android.analytics;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AESUtils {

    static String encrypt(String content, String key) {
        try {
            // DEFAULT Base64 adds line breaks to the encoded text. Those breaks are encrypted
            // along with it, and decrypt's Base64.decode strips them again.
            return toHex(encrypt(key.getBytes(), Base64.encode(content.getBytes(), Base64.DEFAULT)));
        } catch (Exception ignored) {
        }
        return null;
    }

    static String decrypt(String cipher, String key) {
        try {
            byte[] rawBytes = decrypt(key.getBytes(), toByte(cipher));
            return new String(Base64.decode(rawBytes, Base64.DEFAULT), "UTF-8");
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * AES-CBC needs a 16-byte IV, and this IV is the key itself, so only a 16-byte key gets past
     * init. Any other length throws, and the public method returns null.
     */
    private static byte[] encrypt(byte[] key, byte[] clear) throws java.lang.Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec iv = new IvParameterSpec(key);
        Cipher c3des = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c3des.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        return c3des.doFinal(clear);
    }

    private static byte[] decrypt(byte[] key, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec iv = new IvParameterSpec(key);
        Cipher decipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        decipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        return decipher.doFinal(encrypted);
    }

    /**
     * Reads two hex digits per byte. An odd trailing digit is dropped. A non-hex pair throws, and
     * decrypt turns that into null.
     */
    private static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    private static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private final static String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {
        // The mask undoes sign extension. For byte -1, b >> 4 is -1, and & 0x0f gives 15, so the
        // output is "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
