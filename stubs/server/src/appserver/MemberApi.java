/*
 * Part of the stand-in for the app's own back end (see AppServer): users, sign-in and SMS codes.
 * Sign-in checks the stored users; a signed-in user gets a fresh token that later calls must show.
 * SMS codes go to the "sms_outbox" collection (what the phone would receive), four digits (the sign-in screens take four), valid 10 minutes, once.
 * Answers carry the user in data.meta (no password) as RxUtils.userResponseTransform reads it, with
 * messageUserId (the user's id in the message centre, MyMsgNoteFragment); a sign-in also carries
 * data.spider_auth {userid} (the user's self-media account, UserInfo.putSpider_Auth), and an SMS
 * sign-in that created the user meta.isRegiste true (AbsLoginCallBack then asks an invitation code).
 *   POST api/login (username|mobile|email|account, password)
 *   POST api/login-sms (mobile, code)             signs in, creating the user on first use
 *   POST api/mobile-verify (mobile[, type])       sends a code
 *   POST api/mobile-verify/check (mobile, code)   checks a code without using it up
 *   POST api/register (mobile|username, password[, password2], code[, nickname])
 *   POST api/password (mobile, code, password) resets; (userid, token, oldpassword, password) changes
 *   POST api/social-login (openid, platform[, nickname, avatar])
 *   GET|POST api/member/refresh (userid, token)   the user again; a stale token is refused
 *   POST api/member/nickname (userid, token, nickname[, password]: TelNumberBindSettingActivity
 *       sets both); ModifyNickNameDate sends no token (uid,
 *       tenantid, nickname, usertype): the user is then the one uid names
 *   POST api/avatar (userid, token, file)         multipart; the avatar is served under files/, its
 *       address also in data.avatar (CropUserHeadActivity)
 *   POST api/member/mobile (userid, token, mobile, code)   moves the account to a new number
 *   GET api/member/{userid}
 *   GET api/message/list?userid&page&perPage      messages to the user and to everyone, newest first
 *   POST api/user/invitation-code (uid, token, invitation_code)   the user names who invited them:
 *       another user's invitationCode, once (kept as invited_by)
 *   GET api/youzan/token?token (the user's id, as YouZanWebFragment sends it)   the shop sign-in
 *       {data:{access_token, cookie_key, cookie_value}} (YouZanMsgReciver) of a signed-in user
 * The user SDK (HqyUserSDK's UserApi and SpiderApi, on R.string.apihost) names some of these calls
 * otherwise: user/login, user/getMobileCaptcha, user/socialLogin (openid, social_platform),
 * user/refreshLoginInfo and user/getUserInfo (userid, token); spider/getToken (userid, token) answers
 * {data:{meta:{access_token}}}, the user's sign-in token, which the token-taking spider paths accept.
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.UUID;

final class MemberApi {
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    private final Store store;
    private final Credentials credentials;
    private final Random random = new Random();

    MemberApi(Store store) {
        this.store = store;
        this.credentials = new Credentials(store);
    }

    void register(AppServer server) {
        AppServer.Handler login = r -> {
            String account = credentials.reveal(r.param("username", "mobile", "email", "account", "phone", "user_name"));
            JSONObject user = findByAccount(account);
            if (user == null || !credentials.matches(user.getString("password"), r.param("password", "pwd", "passwd", "pass"))) {
                return Envelope.fail("Wrong account or password");
            }
            return signedIn(user, "app");
        };
        server.route("api/login", login);
        server.route("user/login", login);
        server.route("api/login-sms", r -> {
            String mobile = credentials.reveal(r.param("mobile", "phone"));
            if (!useCode(mobile, credentials.reveal(r.param("code", "verify", "sms", "smscode", "captcha")))) {
                return Envelope.fail("Wrong or expired verification code");
            }
            JSONObject user = store.find("users", "mobile", mobile);
            boolean created = user == null;
            if (created) user = newUser(mobile, mobile, null, "");
            JSONObject answer = signedIn(user, "app");
            if (created) answer.getJSONObject("data").getJSONObject("meta").put("isRegiste", true);
            return answer;
        });
        AppServer.Handler sendCode = r -> {
            String mobile = credentials.reveal(r.param("mobile", "phone"));
            if (!mobile.matches("\\+?\\d{6,15}")) return Envelope.fail("Not a mobile number");
            JSONObject sms = new JSONObject(true);
            sms.put("mobile", mobile);
            sms.put("type", r.param("type"));
            sms.put("code", String.format("%04d", random.nextInt(10_000)));
            sms.put("time", System.currentTimeMillis());
            sms.put("used", false);
            store.add("sms_outbox", null, sms);
            JSONObject meta = new JSONObject(true);
            meta.put("mobile", mobile);
            meta.put("expires_in", CODE_LIFETIME_MS / 1000);
            return Envelope.ok(meta);
        };
        server.route("api/mobile-verify", sendCode);
        server.route("user/getMobileCaptcha", sendCode);
        server.route("api/mobile-verify/check", r -> {
            String mobile = credentials.reveal(r.param("mobile", "phone"));
            String code = credentials.reveal(r.param("code", "verify", "sms", "captcha"));
            return validCode(mobile, code) != null ? Envelope.ok(mobile) : Envelope.fail("Wrong or expired verification code");
        });
        server.route("api/register", r -> {
            String mobile = credentials.reveal(r.param("mobile", "phone", "username"));
            String password = credentials.reveal(r.param("password", "pwd", "pwd1"));
            String again = credentials.reveal(r.param("password2", "repassword", "pwd2", "confirm_password"));
            if (password.isEmpty()) return Envelope.fail("The password is empty");
            if (!again.isEmpty() && !again.equals(password)) return Envelope.fail("The passwords differ");
            if (findByAccount(mobile) != null) return Envelope.fail("This account is already registered");
            if (!useCode(mobile, credentials.reveal(r.param("code", "verify", "sms", "smscode", "captcha")))) {
                return Envelope.fail("Wrong or expired verification code");
            }
            return signedIn(newUser(mobile, mobile, password, r.param("nickname", "name")), "app");
        });
        server.route("api/password", r -> {
            String password = credentials.reveal(r.param("password", "newpassword", "new_password", "pwd"));
            if (password.isEmpty()) return Envelope.fail("The password is empty");
            String mobile = credentials.reveal(r.param("mobile", "phone"));
            JSONObject user;
            if (!mobile.isEmpty()) {
                user = store.find("users", "mobile", mobile);
                if (user == null) return Envelope.fail("This number is not registered");
                if (!useCode(mobile, credentials.reveal(r.param("code", "verify", "sms", "captcha")))) {
                    return Envelope.fail("Wrong or expired verification code");
                }
            } else {
                user = signedInUser(r);
                if (user == null) return Envelope.fail("Sign-in has expired");
                if (!credentials.matches(user.getString("password"), r.param("oldpassword", "old_password", "oldpwd"))) {
                    return Envelope.fail("The old password is wrong");
                }
            }
            store.update("users", "userid", user.getString("userid"), u -> u.put("password", password));
            return Envelope.ok(meta(store.find("users", "userid", user.getString("userid")), null));
        });
        AppServer.Handler socialLogin = r -> {
            String openid = r.param("openid", "openId", "uid");
            String platform = r.param("social_platform", "socialPlatform", "platform");
            if (openid.isEmpty() || platform.isEmpty()) return Envelope.fail("openid and platform are needed");
            String key = platform + ":" + openid;
            JSONObject user = store.find("users", "outward", key);
            if (user == null) {
                user = newUser("", "", null, r.param("nickname", "name"));
                String avatar = r.param("avatar", "headURL", "head");
                store.update("users", "userid", user.getString("userid"), u -> {
                    u.put("outward", key);
                    if (!avatar.isEmpty()) u.put("avatar", avatar);
                });
            }
            return signedIn(store.find("users", "outward", key), platform);
        };
        server.route("api/social-login", socialLogin);
        server.route("user/socialLogin", socialLogin);
        AppServer.Handler refresh = r -> {
            JSONObject user = signedInUser(r);
            return user == null ? Envelope.fail("Sign-in has expired") : Envelope.ok(meta(user, user.getString("token")));
        };
        server.route("api/member/refresh", refresh);
        server.route("user/refreshLoginInfo", refresh);
        server.route("user/getUserInfo", refresh);
        server.route("spider/getToken", r -> {
            JSONObject user = signedInUser(r);
            if (user == null) return Envelope.fail("Sign-in has expired");
            JSONObject meta = new JSONObject(true);
            meta.put("access_token", user.getString("token"));
            return Envelope.ok(meta);
        });
        server.route("api/member/nickname", r -> {
            JSONObject user = r.param("token").isEmpty() ? store.find("users", "userid", r.param("userid", "uid")) : signedInUser(r);
            String nickname = r.param("nickname", "name").trim();
            if (user == null) return Envelope.fail("Sign-in has expired");
            if (nickname.isEmpty()) return Envelope.fail("The nickname is empty");
            String password = r.param("password");
            store.update("users", "userid", user.getString("userid"), u -> {
                u.put("nickname", nickname);
                if (!password.isEmpty()) u.put("password", password);
            });
            return Envelope.ok(meta(store.find("users", "userid", user.getString("userid")), user.getString("token")));
        });
        server.route("api/avatar", r -> {
            JSONObject user = signedInUser(r);
            if (user == null) return Envelope.fail("Sign-in has expired");
            if (r.files.isEmpty()) return Envelope.fail("No picture was sent");
            String name = "avatar_" + user.getString("userid") + "_" + System.currentTimeMillis() + ".png";
            store.putFile(name, r.files.values().iterator().next());
            String url = store.object("config").getJSONObject("host").getString("api") + "files/" + name;
            store.update("users", "userid", user.getString("userid"), u -> u.put("avatar", url));
            JSONObject answer = Envelope.ok(meta(store.find("users", "userid", user.getString("userid")), user.getString("token")));
            answer.getJSONObject("data").put("avatar", url);
            return answer;
        });
        server.route("api/member/mobile", r -> {
            JSONObject user = signedInUser(r);
            String mobile = credentials.reveal(r.param("mobile", "phone", "newmobile"));
            if (user == null) return Envelope.fail("Sign-in has expired");
            if (findByAccount(mobile) != null) return Envelope.fail("This number is already registered");
            if (!useCode(mobile, credentials.reveal(r.param("code", "verify", "sms", "captcha")))) {
                return Envelope.fail("Wrong or expired verification code");
            }
            store.update("users", "userid", user.getString("userid"), u -> u.put("mobile", mobile));
            return Envelope.ok(meta(store.find("users", "userid", user.getString("userid")), user.getString("token")));
        });
        AppServer.Handler messageList = r -> {
            String user = r.param("userid", "uid", "messageUserId");
            List<JSONObject> messages = store.where("messages", m -> "0".equals(m.getString("userid")) || user.equals(m.getString("userid")));
            messages.sort(java.util.Comparator.comparing((JSONObject m) -> m.getString("time")).reversed());
            return Envelope.list(messages, r, 20);
        };
        server.route("api/message/list", messageList);
        server.route("api/message/note", messageList);
        server.route("api/user/invitation-code", r -> {
            JSONObject user = signedInUser(r);
            String code = r.param("invitation_code", "code").trim();
            if (user == null) return Envelope.fail("Sign-in has expired");
            JSONObject inviter = code.isEmpty() ? null : store.find("users", "invitationCode", code);
            if (inviter == null || inviter.getString("userid").equals(user.getString("userid"))) return Envelope.fail("No such invitation code");
            if (user.getString("invited_by") != null) return Envelope.fail("An invitation code was given already");
            store.update("users", "userid", user.getString("userid"), u -> u.put("invited_by", inviter.getString("userid")));
            JSONObject meta = new JSONObject(true);
            meta.put("invited_by", inviter.getString("nickname"));
            return Envelope.ok(meta);
        });
        server.route("api/youzan/token", r -> {
            JSONObject user = store.find("users", "userid", r.param("token", "uid", "userid"));
            if (user == null || user.getString("token") == null) return Envelope.fail("Please sign in first");
            JSONObject data = new JSONObject(true);
            data.put("access_token", "yz_" + user.getString("token"));
            data.put("cookie_key", "open_cookie_" + store.object("config").getJSONObject("app").getString("tenantid"));
            data.put("cookie_value", "user_" + user.getString("userid"));
            return Envelope.withData(data);
        });
        server.route("api/member", r -> {
            JSONObject user = store.find("users", "userid", r.segment(0).isEmpty() ? r.param("userid", "uid") : r.segment(0));
            return user == null ? Envelope.fail("No such user") : Envelope.ok(meta(user, null));
        });
    }

    private JSONObject findByAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        List<JSONObject> found = store.where("users", u -> account.equals(u.getString("username"))
                || account.equals(u.getString("mobile")) || account.equals(u.getString("email")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The stored user named by userid whose token matches the posted one, or null. */
    private JSONObject signedInUser(Request r) {
        JSONObject user = store.find("users", "userid", r.param("userid", "uid", "user_id"));
        String token = r.param("token", "key", "access_token");
        return user != null && token.equals(user.getString("token")) ? user : null;
    }

    private JSONObject newUser(String username, String mobile, String password, String nickname) {
        JSONObject u = new JSONObject(true);
        u.put("username", username);
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("status", 1);
        u.put("avatar", "");
        u.put("invitationCode", Long.toString(Math.abs(random.nextLong()) % 2176782336L, 36).toUpperCase());
        JSONObject added = store.add("users", "userid", u);
        String id = added.getString("userid");
        String name = nickname == null || nickname.isEmpty() ? "User" + id : nickname;
        store.update("users", "userid", id, o -> {
            o.put("userid", id);
            o.put("nickname", name);
        });
        return store.find("users", "userid", id);
    }

    private JSONObject signedIn(JSONObject user, String platform) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.update("users", "userid", user.getString("userid"), u -> u.put("token", token));
        JSONObject meta = meta(store.find("users", "userid", user.getString("userid")), token);
        meta.put("platform", platform);
        JSONObject answer = Envelope.ok(meta);
        JSONObject spider = new JSONObject(true);
        spider.put("userid", user.getString("userid"));
        answer.getJSONObject("data").put("spider_auth", spider);
        return answer;
    }

    private static JSONObject meta(JSONObject user, String token) {
        user.remove("password");
        user.remove("outward");
        user.put("messageUserId", user.getString("userid"));
        if (token == null) user.remove("token");
        return user;
    }

    private JSONObject validCode(String mobile, String code) {
        if (mobile.isEmpty() || code.isEmpty()) return null;
        long now = System.currentTimeMillis();
        List<JSONObject> sent = store.where("sms_outbox", s -> mobile.equals(s.getString("mobile")));
        if (sent.isEmpty()) return null;
        JSONObject last = sent.get(sent.size() - 1);
        return code.equals(last.getString("code")) && !last.getBooleanValue("used")
                && now - last.getLongValue("time") < CODE_LIFETIME_MS ? last : null;
    }

    /** Uses up the last code sent to mobile when it is the given one and still fresh. */
    private synchronized boolean useCode(String mobile, String code) {
        JSONObject valid = validCode(mobile, code);
        if (valid == null) return false;
        store.update("sms_outbox", "time", valid.getString("time"), s -> {
            if (mobile.equals(s.getString("mobile"))) s.put("used", true);
        });
        return true;
    }
}
