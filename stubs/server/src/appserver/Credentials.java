/*
 * Part of the stand-in for the app's own back end (see AppServer): reading posted credentials.
 * The app sends some fields RSA-encrypted with R.string.rsa_public_key (RSA/ECB/PKCS1Padding,
 * Base64) and some passwords as MD5 hex; the data file's keys.rsa_private_key opens the first.
 */
package appserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

final class Credentials {
    private final PrivateKey privateKey;

    Credentials(Store store) {
        PrivateKey key = null;
        try {
            String text = store.object("keys").getString("rsa_private_key");
            if (text != null) {
                key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(text)));
            }
        } catch (Exception e) {
            key = null;
        }
        privateKey = key;
    }

    /** The plain text of a posted value: decrypted when it is RSA-encrypted with our key, else as sent. */
    String reveal(String value) {
        if (privateKey == null || value == null || value.length() < 100) return value;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    /** Whether the posted password (plain, MD5 hex or RSA-encrypted) is the stored one. */
    boolean matches(String stored, String posted) {
        if (stored == null || posted == null || posted.isEmpty()) return false;
        String plain = reveal(posted);
        return stored.equals(plain) || md5(stored).equalsIgnoreCase(plain);
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
