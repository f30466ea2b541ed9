package cn.com.qualezo.sdk.common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding of the download records the landing-page browser stores in the app's files and the
 * download-complete receiver reads back (AES with the SDK's own record key).
 */
public class CipherUtil {
    /**
     * 16 ASCII bytes, so the cipher runs as AES-128.
     */
    private static final byte[] KEY = "mplus-dl-record!".getBytes();

    public static byte[] encrypt(byte[] data) throws Exception {
        // PKCS5 padding rounds the output up to the next multiple of 16. For example, 20 bytes
        // become 32, and 16 become 32.
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return c.doFinal(data);
    }

    /**
     * Throws when the length is not a multiple of 16 or the padding does not check out.
     */
    public static byte[] decrypt(byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return c.doFinal(data);
    }
}
