package com.pelrelia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.pelrelia.app.user.controller.MobileCaptchaControllerController;
import com.pelrelia.app.user.controller.SignInController;
import com.pelrelia.app.user.controller.SignUpController;
import com.pelrelia.app.user.interfaces.ILoginStateRefreshResult;
import com.pelrelia.app.user.interfaces.ISignInStateResult;
import com.pelrelia.app.user.interfaces.ISignUpListener;
import com.pelrelia.app.user.interfaces.MobileCaptchaResultHandler;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.app.user.utils.RSAUtils;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import appserver.AppServer;

/**
 * The user SDK's jobs (sign in, sign up, SMS captcha, login refresh) against a user server on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSdkJobsTest {

    /**
     * Each test builds its own LocalUserServer in setUp and closes it in tearDown.
     */
    private Application app;
    private LocalUserServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test starts signed out, so a user saved by an earlier test cannot satisfy the
        // stored-user asserts.
        HqyUserSDK.init(app);
        UserInfo.loginOut(app);
        server = new LocalUserServer();
        // Both URLs point at the local server, because a sign-in also fetches the spider token and
        // that call must reach a handler here too.
        HqyUserSDK.ApiUrl = server.baseUrl();
        HqyUserSDK.SpiderUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        // Closed after every test, so each test's handlers and request log start empty.
        server.close();
    }

    /**
     * Builds the success shape: state true, the user under data.meta, and rongyunToken beside
     * meta. For example, userAnswer("u1", "t1", m) gives nickname "nicku1" and rongyunToken
     * "rong-u1".
     */
    static String userAnswer(String userid, String token, String mobile) {
        try {
            JSONObject meta = new JSONObject().put("userid", userid).put("token", token)
                    .put("mobile", mobile).put("nickname", "nick" + userid);
            JSONObject data = new JSONObject().put("meta", meta).put("rongyunToken", "rong-" + userid);
            return new JSONObject().put("state", true).put("data", data).toString();
        } catch (Exception e) {
            // JSONObject.put throws the checked JSONException; it is wrapped so the helper can be
            // called inside handler lambdas.
            throw new RuntimeException(e);
        }
    }

    /**
     * The refusal shape: state false, with the text under error.description. That text is what the
     * listeners receive, as in "expired: account expired".
     */
    static String errorAnswer(String description) {
        try {
            return new JSONObject().put("state", false)
                    .put("error", new JSONObject().put("description", description)).toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The token is "cms-" plus the userid, so userid u1 gives "cms-u1", which the sign-in test
     * expects as the CMS access token.
     */
    static String spiderAnswer(Map<String, String> p) {
        return "{\"state\":true,\"data\":{\"meta\":{\"access_token\":\"cms-" + p.get("userid") + "\"}}}";
    }

    /**
     * Polls for up to 10 s, idling the main looper on each round so callbacks posted there get to
     * run. Null means "not yet", so listeners must set non-null values, and a test reuses the
     * holder only after resetting it to null.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(10);
        }
        // Reached only when nothing non-null arrived within the 10 s.
        throw new AssertionError("no result in time");
    }

    @Test
    public void signInWithMobileAndPasswordStoresTheUser() throws Exception {
        // the sign-in page sends the RSA-encrypted phone and password, and the platform
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit pair per run. The client encrypts with the public half and the handler
        // below decrypts with the private half.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);
        // Succeeds only when both fields decrypt to the expected plain text. decrypt returns null
        // on any failure, so a bad ciphertext takes the error answer.
        server.on("/user/login", p -> "13800000001".equals(decrypt(keys, p.get("username")))
                        && "secret-1".equals(decrypt(keys, p.get("password")))
                        ? userAnswer("u1", "t1", "13800000001") : errorAnswer("wrong password"))
                .on("/spider/getToken", UserSdkJobsTest::spiderAnswer);
        AtomicReference<Object> result = new AtomicReference<>();
        SignInController controller = new SignInController();
        // Without autoSaveUserInfo the user would not be written to storage, and the asserts below
        // read the stored copy.
        controller.autoSaveUserInfo = true;
        controller.login(RSAUtils.encrypt("13800000001", publicKey), "appfactory",
                RSAUtils.encrypt("secret-1", publicKey), null, null, new ISignInStateResult<UserInfo>() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                result.set(userInfo);
            }

            @Override
            public void loginFailed(String error) {
                result.set("failed: " + error);
            }

            @Override
            public void userExpired(String error) {
                result.set("expired: " + error);
            }
        });

        Object answer = await(result::get);
        // The message shows the failure string when the listener reported an error instead of a
        // user.
        assertTrue("" + answer, answer instanceof UserInfo);
        UserInfo stored = UserInfo.getUserInfo(app);
        assertTrue(stored.isLogin());
        assertEquals("u1", stored.getUserid());
        assertEquals("t1", stored.getToken());
        assertEquals("appfactory", stored.getPlatform());
        assertEquals("13800000001", stored.getMobile());
        assertEquals("rong-u1", stored.getRongyunToken());
        assertEquals("cms-u1", stored.getCmsAccessToken());
        // Index 0 is the login call, the first request this test makes. The platform must travel
        // in the request itself.
        assertTrue(server.requests.get(0).contains("platform=appfactory"));
    }

    @Test
    public void signInAtTheBackEndStandInGetsTheSpiderToken() throws Exception {
        AppServer backEnd = AppServer.start(0);
        try {
            // Overrides the local server set in setUp, so both calls go to the back end.
            HqyUserSDK.ApiUrl = backEnd.baseUrl();
            HqyUserSDK.SpiderUrl = backEnd.baseUrl();
            // The back end's own public key, so the back end can decrypt what is sent.
            String publicKey = backEnd.store().object("keys").getString("rsa_public_key");
            AtomicReference<Object> result = new AtomicReference<>();
            new SignInController().login(RSAUtils.encrypt("13800000001", publicKey), "appfactory",
                    RSAUtils.encrypt("secret1", publicKey), null, null, new ISignInStateResult<UserInfo>() {
                @Override
                public void loginSuccess(UserInfo userInfo) {
                    result.set(userInfo);
                }

                @Override
                public void loginFailed(String error) {
                    result.set("failed: " + error);
                }

                @Override
                public void userExpired(String error) {
                    result.set("expired: " + error);
                }
            });
            Object answer = await(result::get);
            assertTrue("" + answer, answer instanceof UserInfo);
            UserInfo user = (UserInfo) answer;
            assertEquals("1", user.getUserid());
            // the spider (CMS) token the back end hands out is the one its token-taking paths accept
            assertEquals(backEnd.store().find("users", "userid", "1").getString("token"), user.getCmsAccessToken());
        } finally {
            // In finally, so the back end stops even when an assert fails.
            backEnd.stop();
        }
    }

    /**
     * PKCS1 padding to match the client. The MIME decoder is used because Android's Base64.DEFAULT
     * output wraps lines, which the MIME decoder skips. Any failure gives null.
     */
    static String decrypt(KeyPair keys, String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(base64)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void signUpReturnsTheNewUserOnTheDefaultPlatform() throws Exception {
        // The new user's mobile is echoed from the request, so the stored mobile is the one sent.
        server.on("/user/signUp", p -> userAnswer("u2", "t2", p.get("mobile")))
                .on("/spider/getToken", UserSdkJobsTest::spiderAnswer);
        AtomicReference<Object> result = new AtomicReference<>();
        SignUpController controller = new SignUpController();
        controller.autoSaveUserInfo = true;
        // No platform is passed here; the asserts expect HqyUserSDK.DefaultPlatform on the result.
        controller.signUp("bob", "13800000002", null, "86", "md5pw", new ISignUpListener<UserInfo>() {
            @Override
            public void signUpSuccess(UserInfo userInfo) {
                result.set(userInfo);
            }

            @Override
            public void signUpError(String error) {
                result.set("error: " + error);
            }
        });

        Object answer = await(result::get);
        assertTrue("" + answer, answer instanceof UserInfo);
        UserInfo user = (UserInfo) answer;
        assertEquals("u2", user.getUserid());
        assertEquals(HqyUserSDK.DefaultPlatform, user.getPlatform());
        assertEquals("cms-u2", user.getCmsAccessToken());
        assertEquals("u2", UserInfo.getUserInfo(app).getUserid());
        assertTrue(server.requests.get(0).contains("username=bob"));
    }

    @Test
    public void smsCaptchaIsRequestedAndServerRefusalIsReported() throws Exception {
        // Only an 11-character mobile is accepted, so "123" below is refused with "invalid mobile
        // 123".
        server.on("/user/getMobileCaptcha", p -> p.get("mobile").length() == 11
                ? "{\"state\":true}" : errorAnswer("invalid mobile " + p.get("mobile")));
        AtomicReference<String> result = new AtomicReference<>();
        MobileCaptchaResultHandler handler = new MobileCaptchaResultHandler() {
            @Override
            public void getMobileCaptchaSuccess() {
                result.set("sent");
            }

            @Override
            public void getMobileCaptchaFault(String error) {
                result.set("fault: " + error);
            }
        };
        new MobileCaptchaControllerController().getMobileCaptcha("13800000003", HqyUserSDK.CAPTCHA_SIGN_IN, handler);
        assertEquals("sent", await(result::get));
        // HqyUserSDK.CAPTCHA_SIGN_IN is sent as type=5.
        assertTrue(server.requests.get(0).contains("type=5"));

        // Reset so await waits for the second callback rather than returning the earlier "sent".
        result.set(null);
        new MobileCaptchaControllerController().getMobileCaptcha("123", HqyUserSDK.CAPTCHA_SIGN_IN, handler);
        assertEquals("fault: invalid mobile 123", await(result::get));
    }

    @Test
    public void refusedLoginIsAnExpiredUserAndAnswerWithoutMetaIsAFailure() throws Exception {
        // Password "expired" gets a refusal; any other gets state true with data but no meta.
        server.on("/user/login", p -> "expired".equals(p.get("password"))
                ? errorAnswer("account expired") : "{\"state\":true,\"data\":{}}");
        AtomicReference<String> result = new AtomicReference<>();
        ISignInStateResult<UserInfo> listener = new ISignInStateResult<UserInfo>() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                result.set("success");
            }

            @Override
            public void loginFailed(String error) {
                result.set("failed: " + error);
            }

            @Override
            public void userExpired(String error) {
                result.set("expired: " + error);
            }
        };
        // Plain text this time: the handler compares the raw field, not a decrypted one.
        new SignInController().login("13800000004", "appfactory", "expired", null, null, listener);
        // A server refusal (state false) reaches userExpired, not loginFailed.
        assertEquals("expired: account expired", await(result::get));

        result.set(null);
        new SignInController().login("13800000004", "appfactory", "other", null, null, listener);
        // A success answer without meta is reported through loginFailed with the login_faield
        // string, and no user is stored.
        assertEquals("failed: " + app.getString(R.string.login_faield), await(result::get));
        assertFalse(UserInfo.isLogin(app));
    }

    @Test
    public void refreshKeepsTheUserWithoutCmsTokenWhenSpiderFailsAndExpiresOnRefusal() throws Exception {
        // Refresh succeeds only for token t5. The spider handler returns null, so no CMS token
        // comes back.
        server.on("/user/refreshLoginInfo", p -> "t5".equals(p.get("token"))
                        ? "{\"state\":true,\"data\":{\"meta\":{\"userid\":\"" + p.get("userid") + "\",\"token\":\"t5\"}}}"
                        : errorAnswer("token expired"))
                .on("/spider/getToken", p -> null);
        AtomicReference<Object> result = new AtomicReference<>();
        ILoginStateRefreshResult<UserInfo> listener = new ILoginStateRefreshResult<UserInfo>() {
            @Override
            public void loginStateRefreshSuccess(UserInfo userInfo) {
                result.set(userInfo);
            }

            @Override
            public void loginStateRefreshFailed(String info) {
                result.set("failed: " + info);
            }

            @Override
            public void userExpired(String info) {
                result.set("expired: " + info);
            }
        };
        SignInController controller = new SignInController();
        controller.autoSaveUserInfo = true;
        controller.refreshLoginInfo("t5", "u5", "appfactory_qq", true, listener);
        Object answer = await(result::get);
        assertTrue("" + answer, answer instanceof UserInfo);
        UserInfo stored = UserInfo.getUserInfo(app);
        assertEquals("u5", stored.getUserid());
        assertEquals("appfactory_qq", stored.getPlatform());
        // A spider failure does not fail the refresh: the user is kept, only without a CMS token.
        assertNull(stored.getCmsAccessToken());

        // Reset so the next await sees only the second refresh's outcome.
        result.set(null);
        // Any token other than t5 is refused, and a refused refresh reaches userExpired.
        controller.refreshLoginInfo("old", "u5", "appfactory_qq", false, listener);
        assertEquals("expired: token expired", await(result::get));
    }
}
