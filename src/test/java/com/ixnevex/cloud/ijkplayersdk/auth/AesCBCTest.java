package com.ixnevex.cloud.ijkplayersdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AesCBCTest {

    /** OtherConfigUtil's derivation: the middle 16 hex digits of the lowercase MD5. */
    private static String md5Middle(String s) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // Zero-padding to 32 hex digits keeps leading zeros that BigInteger would drop; characters
        // 8 to 23 give a 16-character string used as key and IV.
        return String.format("%032x", new BigInteger(1, md5)).substring(8, 24);
    }

    @Test
    public void configSecretsRoundTripWithTheTenantDerivedKeyAndIv() throws Exception {
        String key = md5Middle("appfactory");
        String iv = md5Middle("appfactory-sign-key");
        AesCBC aes = AesCBC.getInstance();

        String cipher = aes.encrypt("cdn-mac-密钥", "utf-8", key, iv, true);
        assertNotEquals("cdn-mac-密钥", cipher);
        assertEquals("cdn-mac-密钥", aes.decrypt(cipher, "utf-8", key, iv, true));

        // With the last argument false the cipher comes back as lowercase hex, the form the URL
        // signing below also uses.
        String hex = aes.encrypt("cdn-mac-密钥", "utf-8", key, iv, false);
        assertTrue(hex, hex.matches("[0-9a-f]+"));
        assertEquals("cdn-mac-密钥", aes.decrypt(hex, "utf-8", key, iv, false));
    }

    @Test
    public void unreadableSecretsDecryptToNull() throws Exception {
        String key = md5Middle("appfactory");
        String iv = md5Middle("appfactory-sign-key");
        AesCBC aes = AesCBC.getInstance();
        String cipher = aes.encrypt("secret", "utf-8", key, iv, true);

        assertNull(aes.decrypt("", "utf-8", key, iv, true));
        assertNull(aes.decrypt(null, "utf-8", key, iv, true));
        // A wrong key, or a key of the wrong length, makes decrypt return null rather than throw.
        assertNull(aes.decrypt(cipher, "utf-8", md5Middle("other-tenant"), iv, true));
        assertNull(aes.decrypt(cipher, "utf-8", "short", iv, true));
    }

    @Test
    public void cdnUrlsAreSignedOnlyWhenTheSourceAsksForIt() {
        String url = "http://127.0.0.1/vod/2016/news.m3u8?rate=hd";
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";

        // Signing is on only for mode code "1" with a non-empty key; otherwise there is no mode,
        // and encode with no mode returns the URL unchanged.
        assertNull(URLAuth.EncrptMode(null, key, iv));
        assertNull(URLAuth.EncrptMode("0", key, iv));
        assertNull(URLAuth.EncrptMode("1", "", iv));
        assertEquals(url, URLAuth.encode(null, url, false, false));

        AuthMode mode = URLAuth.EncrptMode("1", key, iv);
        assertEquals("1", mode.getCode());
        long now = System.currentTimeMillis() / 1000;
        Uri signed = Uri.parse(URLAuth.encode(mode, url, true, false));
        assertEquals("hd", signed.getQueryParameter("rate"));
        // auth_key is "<expiry>-<hex cipher>"; the limit of 2 splits only at the first dash.
        String[] token = signed.getQueryParameter("auth_key").split("-", 2);
        long exp = Long.parseLong(token[0]);
        // The expiry is in epoch seconds, LIVE_VALID_SECONDS after the call; 5 s of slack covers
        // the time between reading the clock and signing.
        assertTrue(exp >= now + URLAuth.LIVE_VALID_SECONDS && exp <= now + URLAuth.LIVE_VALID_SECONDS + 5);
        // The token encrypts the URL path, without host or query, joined to the expiry by a dash,
        // e.g. "/vod/2016/news.m3u8-" plus the expiry.
        assertEquals("/vod/2016/news.m3u8-" + exp, AesCBC.getInstance().decrypt(token[1], "utf-8", key, iv, false));

        // The fourth argument true marks a replay, whose expiry is bounded by VOD_VALID_SECONDS
        // instead.
        long replayExp = Long.parseLong(Uri.parse(URLAuth.encode(mode, url, true, true))
                .getQueryParameter("auth_key").split("-", 2)[0]);
        assertTrue(replayExp <= now + URLAuth.VOD_VALID_SECONDS + 5);
    }
}
