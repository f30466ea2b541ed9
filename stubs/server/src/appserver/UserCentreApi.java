/*
 * Part of the stand-in for the app's own back end (see AppServer): what the sign-in callbacks and
 * the user centre ask after sign-in.
 *   GET api/sub/find?platform&format&page   (the login callbacks send the user id as platform and
 *       the token as format) the self-media accounts to subscribe to, as SubUserReceiver reads it:
 *       {state:200, success, message, data:{meta:[...], paging}} and the header
 *       authorization_spider (the user's spider token); a user not signed in: state 401
 *   GET api/interact/ambush/{id}            the activity behind an interaction trigger
 *       ({data:{meta:{id, act_name, act_url}}}, InteractDataPresenter) from "ambushes"
 *   GET api/app/h5-link                     the user centre's links ({data:{meta:[{title, icon,
 *       type}], member_img}}, H5LinkReciver) from "user_centre"
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class UserCentreApi {
    private final Store store;

    UserCentreApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/sub/find", r -> {
            String userid = r.param("platform", "uid", "userid");
            String token = r.param("format", "token");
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
        server.route("api/app/h5-link", r -> {
            JSONObject centre = store.object("user_centre");
            JSONObject data = new JSONObject(true);
            data.put("meta", centre.getJSONArray("links"));
            data.put("member_img", centre.getString("member_img"));
            return Envelope.withData(data);
        });
    }
}
