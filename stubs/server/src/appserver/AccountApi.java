/*
 * Part of the stand-in for the app's own back end (see AppServer): what the sign-in callbacks ask
 * after sign-in, and the user's bound third-party accounts.
 *   GET api/sub/find?uid&token&page         the self-media accounts to subscribe to, as SubUserReceiver reads it:
 *       {state:200, success, message, data:{meta:[...], paging}} and the header
 *       authorization_spider (the user's spider token); a user not signed in: state 401
 *   GET api/interact/ambush/{id}            the activity behind an interaction trigger
 *       ({data:{meta:{id, act_name, act_url}}}, InteractDataPresenter) from "ambushes"
 *   GET api/user/outward?uid&token          the third-party accounts bound to the user
 *       ({data:{meta:[{platform, openid, nickname}]}}, SocialAccountBindingActivity)
 *   POST api/user/outward/bind (uid, token, platform, openid, nickname[, avatar, sex, del])   binds
 *       one (refused when that platform is bound already, unless del is "1"); .../delete (uid,
 *       token, openid) unbinds the one whose platform or openid is given
 * The user is the one whose id and token are uid and token.
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AccountApi {
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/sub/find", r -> {
            String userid = r.param("uid", "userid");
            String token = r.param("token");
            JSONObject user = store.find("users", "userid", userid);
            JSONObject answer = new JSONObject(true);
            if (user == null || token.isEmpty() || !token.equals(user.getString("token"))) {
                answer.put("state", 401);
                answer.put("success", false);
                answer.put("message", "Please sign in first");
                return answer;
            }
            List<JSONObject> accounts = new ArrayList<>();
            for (JSONObject a : store.all("authors")) {
                String id = a.getString("id");
                a.put("hasAttention", !store.where("attentions", f -> userid.equals(f.getString("userid")) && id.equals(f.getString("author"))).isEmpty());
                accounts.add(a);
            }
            Envelope.Page page = new Envelope.Page(accounts, r.page(), r.perPage(20));
            JSONObject data = new JSONObject(true);
            data.put("meta", page.items);
            data.put("paging", page.paging);
            answer.put("state", 200);
            answer.put("success", true);
            answer.put("message", "OK");
            answer.put("data", data);
            r.replyHeaders.put("authorization_spider", user.getString("token"));
            return answer;
        });
        server.route("api/interact/ambush", r -> {
            String id = r.segment(0).isEmpty() ? r.param("id") : r.segment(0);
            JSONObject ambush = store.find("ambushes", "id", id);
            return ambush == null ? Envelope.fail("No such activity") : Envelope.ok(ambush);
        });
        server.route("api/user/outward", r -> {
            JSONObject user = signedIn(r);
            if (user == null) return Envelope.fail("Please sign in first");
            String userid = user.getString("userid");
            if ("bind".equals(r.segment(0))) {
                String platform = r.param("type", "platform");
                String openid = r.param("openid");
                if (platform.isEmpty() || openid.isEmpty()) return Envelope.fail("type and openid are needed");
                boolean bound = !store.where("outwards", o -> userid.equals(o.getString("userid")) && platform.equals(o.getString("platform"))).isEmpty();
                if (bound && !"1".equals(r.param("del"))) return Envelope.fail("This platform is bound already");
                store.remove("outwards", o -> userid.equals(o.getString("userid")) && platform.equals(o.getString("platform")));
                JSONObject o = new JSONObject(true);
                o.put("userid", userid);
                o.put("platform", platform);
                o.put("openid", openid);
                o.put("nickname", r.param("nickname"));
                o.put("avatar", r.param("avatar"));
                o.put("sex", r.param("sex"));
                store.add("outwards", null, o);
                return Envelope.ok(o);
            }
            if ("delete".equals(r.segment(0))) {
                String type = r.param("openid", "type", "platform");
                int removed = store.remove("outwards", o -> userid.equals(o.getString("userid"))
                        && (type.equals(o.getString("platform")) || type.equals(o.getString("openid"))));
                return removed == 0 ? Envelope.fail("Not bound") : Envelope.ok(new JSONObject(true));
            }
            List<JSONObject> bound = store.where("outwards", o -> userid.equals(o.getString("userid")));
            // the account the user signed up with through social sign-in (MemberApi: "platform:openid")
            String social = user.getString("outward");
            if (social != null && social.contains(":") && bound.stream().noneMatch(o -> social.equals(o.getString("platform") + ":" + o.getString("openid")))) {
                JSONObject o = new JSONObject(true);
                o.put("platform", social.substring(0, social.indexOf(':')));
                o.put("openid", social.substring(social.indexOf(':') + 1));
                o.put("nickname", user.getString("nickname"));
                bound.add(0, o);
            }
            JSONObject data = new JSONObject(true);
            data.put("description", bound.size() + " bound");
            data.put("meta", bound);
            return Envelope.withData(data);
        });
    }

    private JSONObject signedIn(Request r) {
        String uid = r.param("uid", "userid");
        String token = r.param("token");
        if (uid.isEmpty() || token.isEmpty()) return null;
        JSONObject user = store.find("users", "userid", uid);
        return user != null && token.equals(user.getString("token")) ? user : null;
    }
}
