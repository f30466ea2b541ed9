package appserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rules of the back-end stand-in itself, over HTTP. */
public class AppServerTest {
    private AppServer server;

    @Before
    public void start() throws Exception {
        server = AppServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void postedCommentIsListedFirstAndCountedOnTheArticle_unknownUserIsRefused() throws Exception {
        long before = call("GET", "api/content/show/102", "").getJSONObject("data").getJSONObject("meta").getLongValue("commentCount");

        JSONObject refused = call("POST", "api/comment", "id=102&userid=999&content=Hello");
        assertFalse(refused.getBooleanValue("state"));
        assertEquals("Please sign in first", refused.getJSONObject("error").getString("description"));

        assertTrue(call("POST", "api/comment", "id=102&userid=2&content=" + enc("Buses at last")).getBooleanValue("state"));
        JSONObject list = call("GET", "api/comment/102?page=1&perPage=10", "");
        assertTrue(list.getBooleanValue("state"));
        assertEquals(1, list.getIntValue("total"));
        JSONObject first = list.getJSONArray("data").getJSONObject(0);
        assertEquals("Buses at last", first.getString("content"));
        assertEquals("Chen", first.getString("nickname"));
        assertEquals(before + 1, call("GET", "api/content/show/102", "").getJSONObject("data").getJSONObject("meta").getLongValue("commentCount"));
    }

    @Test
    public void signInChecksStoredPassword_signUpNeedsTheSmsCodeOnce() throws Exception {
        JSONObject wrong = call("POST", "api/login", "username=wang&password=nope");
        assertFalse(wrong.getBooleanValue("state"));
        assertEquals("Wrong account or password", wrong.getJSONObject("error").getString("description"));

        String publicKey = server.store().object("keys").getString("rsa_public_key");
        JSONObject ok = call("POST", "api/login", "username=wang&password=" + enc(rsa("secret1", publicKey)));
        assertTrue(ok.getBooleanValue("state"));
        assertEquals("1", ok.getJSONObject("data").getJSONObject("meta").getString("userid"));
        assertNotNull(ok.getJSONObject("data").getJSONObject("meta").getString("token"));

        assertTrue(call("POST", "api/mobile-verify", "mobile=13900000009").getBooleanValue("state"));
        String code = server.store().lastSmsCode("13900000009");
        assertFalse(call("POST", "api/register", "mobile=13900000009&password=pw9&code=x" + code).getBooleanValue("state"));
        assertTrue(call("POST", "api/register", "mobile=13900000009&password=pw9&code=" + code).getBooleanValue("state"));
        assertFalse(call("POST", "api/login-sms", "mobile=13900000009&code=" + code).getBooleanValue("state"));
        assertTrue(call("POST", "api/login", "mobile=13900000009&password=pw9").getBooleanValue("state"));
    }

    private JSONObject call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (!form.isEmpty()) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return JSON.parseObject(body.toString("UTF-8"));
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** As the app's RSAUtils.encrypt does it: RSA/ECB/PKCS1Padding, Base64. */
    private static String rsa(String text, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
