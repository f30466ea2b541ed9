package com.pelrelia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;

import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.IUserInfo;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RSAUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules the user SDK's jobs rest on: the stored session, the sign-in broadcast, RSA.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSdkRulesTest {

    @Test
    public void storedSessionCarriesTheServerTokensAndEndsWithLoginOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // isRegiste is stored as the string "true", yet isRegiste() below reads true.
        JSONObject meta = new JSONObject().put("userid", "u1").put("token", "t1").put("isRegiste", "true");
        JSONObject data = new JSONObject().put("meta", meta).put("rongyunToken", "r1")
                .put("youzan", new JSONObject().put("access_token", "yz").put("cookie_key", "k").put("cookie_value", "v"))
                .put("spider_auth", new JSONObject().put("userid", "s1"));
        // Only meta is saved, so the tokens held under data reach the stored user through these
        // copies into meta. They must run before saveUserInfo.
        UserInfo.putRongYunToken(data, meta);
        UserInfo.putYouZanToken(data, meta);
        UserInfo.putSpider_Auth(data, meta);
        UserInfo.saveUserInfo(meta, app);

        UserInfo user = UserInfo.getUserInfo(app);
        assertTrue(UserInfo.isLogin(app));
        assertEquals("r1", user.getRongyunToken());
        assertEquals("yz", user.getAccess_token());
        assertEquals("v", user.getCookie_value());
        assertEquals("s1", user.getSpider_userid());
        assertTrue(user.isRegiste());

        // a copy changed without saving leaves the stored user as it was
        user.setUserid("guest");
        assertEquals("u1", UserInfo.getUserInfo(app).getUserid());
        user.setCmsAccessToken("cms");
        // Saving the copy writes its fields back; only then does getUserInfo show the new CMS
        // token.
        user.saveUserInfo(app);
        assertEquals("cms", UserInfo.getUserInfo(app).getCmsAccessToken());

        UserInfo.loginOut(app);
        assertFalse(UserInfo.isLogin(app));
        // After loginOut, getUserInfo still returns an object, but one with a null userid.
        assertNull(UserInfo.getUserInfo(app).getUserid());
    }

    @Test
    public void signInBroadcastCarriesTheUserAndSignOutDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        LoginBroadcast receiver = new LoginBroadcast();
        receiver.userInfoChanged = new LoginBroadcast.UserInfoChanged() {
            @Override
            public void userSignIn(IUserInfo userInfo) {
                seen.add("in " + ((UserInfo) userInfo).getUserid());
            }

            @Override
            public void userSignOut(Intent intent) {
                seen.add("out " + intent.getBooleanExtra("isFromNav", false));
            }
        };
        // One receiver takes both actions, so the order they arrive in can be checked in a single
        // list.
        IntentFilter filter = new IntentFilter(LoginBroadcast.SignIn);
        filter.addAction(LoginBroadcast.SignOut);
        // Registered not exported, as the platform requires on newer API levels when registering
        // at run time.
        app.registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);

        UserInfo user = new UserInfo();
        user.setUserid("u3");
        user.setToken("t3");
        LoginBroadcast.sendLoginStatusBorad(user, app);
        // An empty user sent with true goes out as a sign-out. The flag arrives as the isFromNav
        // extra, seen as "out true".
        LoginBroadcast.sendLoginStatusBorad(new UserInfo(), app, true);
        // Broadcasts are delivered only when the main looper runs; without idle, seen stays empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("in u3", "out true"), seen);
    }

    @Test
    public void rsaEncryptedTextDecryptsWithThePrivateKeyOnly() throws Exception {
        // The algorithm name comes from RSAUtils, so the key pair matches what it encrypts and
        // decrypts with.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(RSAUtils.RSA);
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);

        String secret = RSAUtils.encrypt("pass-word 123", publicKey);
        assertNotEquals("pass-word 123", secret);
        // Encrypting the same text twice gives different output, so ciphertexts cannot be
        // compared; only decryption recovers the value.
        assertNotEquals(secret, RSAUtils.encrypt("pass-word 123", publicKey));
        assertEquals("pass-word 123", RSAUtils.decrypt(secret, privateKey));
    }
}
