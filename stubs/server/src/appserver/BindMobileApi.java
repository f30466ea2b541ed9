/*
 * Part of the stand-in for the app's own back end (see AppServer): binding a mobile number to a
 * user who signed in through a third-party account (TelNumberBindActivity).
 *   POST api/user/outward/bind-mobile (mobile, openid, platform, verify[, type])   the SMS code sent
 *       to mobile (verify, as api/mobile-verify/check takes it) binds the number to the user of
 *       that openid and platform, who is then signed in: the social sign-in's answer with
 *       isInsert "0" (no invitation code asked)
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class BindMobileApi {
    private final Store store;

    BindMobileApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/user/outward/bind-mobile", r -> {
            Map<String, String> code = new HashMap<>();
            code.put("mobile", r.param("mobile"));
            code.put("code", r.param("verify", "code"));
            JSONObject checked = (JSONObject) server.route("api/mobile-verify/check").handle(Request.of("POST", "api/mobile-verify/check", code));
            if (!checked.getBooleanValue("state")) return checked;
            String mobile = checked.getJSONObject("data").getString("meta");
            JSONObject user = store.find("users", "outward", r.param("platform") + ":" + r.param("openid"));
            if (user == null) return Envelope.fail("Sign in with that account first");
            JSONObject holder = store.find("users", "mobile", mobile);
            if (holder != null && !holder.getString("userid").equals(user.getString("userid"))) {
                return Envelope.fail("This number is already registered");
            }
            store.update("users", "userid", user.getString("userid"), u -> u.put("mobile", mobile));
            Map<String, String> social = new HashMap<>();
            social.put("openid", r.param("openid"));
            social.put("platform", r.param("platform"));
            JSONObject answer = (JSONObject) server.route("api/social-login").handle(Request.of("POST", "api/social-login", social));
            answer.getJSONObject("data").getJSONObject("meta").put("isInsert", "0");
            return answer;
        });
    }
}
