/*
 * Part of the stand-in for the app's own back end (see AppServer): the self-media ("spider")
 * paths that DataInvokeUtil's blocking spider calls and SpiderAttentionInvoker use. A self-media
 * account is a record of "authors"; its dynamics are the articles whose referName is its name; its
 * types are "author_tags" ({authorTagId, authorTagName, authors:[ids]}). The spider token is the
 * user's own token (as spider/getToken hands it out).
 *   POST api/spider/auth (token, uid)              {data:{meta:{access_token, refresh_token}}} when
 *       token is the sign-in token of the user uid (SpiderFactoryReceiver)
 *   POST api/spider/like[/cancel] (token, dynamic_id)   like / take back, once per user
 *       ({state, message, error} as AttentionOrLikeResult reads it)
 *   GET  api/spider/dynamic/{id}?token               one dynamic (LanmeLorItemDetail: state, data)
 *   GET  api/spider/author/type?token&uid            {data:{meta:[{authorTagId, authorTagName}]}}
 *   GET  api/spider/author/list?token&tag_id&page&perPage   the accounts of a type (PublicNumber)
 *   GET  api/spider/author/search?token&name&page&perPage   the accounts whose name holds name
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class SpiderApi {
    private final Store store;

    SpiderApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/spider/auth", r -> {
            JSONObject user = r.param("token").isEmpty() ? null : store.find("users", "token", r.param("token"));
            if (user == null || !r.param("uid").equals(user.getString("userid"))) {
                return Envelope.fail("Please sign in first");
            }
            JSONObject meta = new JSONObject(true);
            meta.put("access_token", user.getString("token"));
            meta.put("refresh_token", user.getString("token"));
            return Envelope.ok(meta);
        });
        server.route("api/spider/like", r -> {
            JSONObject user = tokenUser(r);
            if (user == null) return Envelope.fail("Please sign in first");
            String id = r.param("dynamic_id", "id");
            if (dynamic(id) == null) return Envelope.fail("No such post");
            boolean cancel = "cancel".equals(r.segment(0));
            if (!Likes.set(store, "dynamic", id, user.getString("userid"), !cancel)) {
                return Envelope.fail(cancel ? "Not liked yet" : "Already liked");
            }
            JSONObject meta = new JSONObject(true);
            meta.put("pressNumber", dynamic(id).getLongValue("pressNumber"));
            return Envelope.ok(meta);
        });
        server.route("api/spider/dynamic", r -> {
            String id = r.segment(0).isEmpty() ? r.param("id", "dynamic_id") : r.segment(0);
            JSONObject d = dynamic(id);
            if (d == null) return Envelope.fail("No such post");
            JSONObject user = tokenUser(r);
            String uid = user == null ? "" : user.getString("userid");
            d.put("hasPress", Likes.has(store, "dynamic", id, uid));
            d.put("hasAttention", following(uid, d.getString("userId")));
            return Envelope.ok(d);
        });
        server.route("api/spider/author/type", r -> {
            List<JSONObject> types = new ArrayList<>();
            for (JSONObject t : store.all("author_tags")) {
                t.remove("authors");
                types.add(t);
            }
            return Envelope.ok(types);
        });
        server.route("api/spider/author/list", r -> {
            JSONObject tag = store.find("author_tags", "authorTagId", r.param("tag_id", "tagId"));
            if (tag == null) return Envelope.fail("No such type");
            return numbers(r, a -> tag.getJSONArray("authors").contains(a.getString("id")));
        });
        server.route("api/spider/author/search", r -> {
            String name = r.param("name", "keyword").trim().toLowerCase(Locale.ROOT);
            if (name.isEmpty()) return Envelope.fail("Enter a name");
            return numbers(r, a -> a.getString("userName").toLowerCase(Locale.ROOT).contains(name));
        });
    }

    private JSONObject tokenUser(Request r) {
        String token = r.param("token", "access_token");
        if (token.isEmpty()) token = r.header("access_token");
        return token.isEmpty() ? null : store.find("users", "token", token);
    }

    private boolean following(String user, String author) {
        return !user.isEmpty() && !store.where("attentions", f -> user.equals(f.getString("userid")) && author.equals(f.getString("author"))).isEmpty();
    }

    /** The article of that id as a dynamic of its self-media account, or null. */
    private JSONObject dynamic(String id) {
        JSONObject a = store.find("articles", "id", id);
        JSONObject author = a == null ? null : store.find("authors", "userName", a.getString("referName"));
        if (author == null) return null;
        JSONObject d = new JSONObject(true);
        d.put("dynamicId", a.getString("id"));
        d.put("userId", author.getString("id"));
        d.put("userNickName", author.getString("userName"));
        d.put("userImage", author.getString("userImage"));
        d.put("dynamicContent", a.getString("title"));
        d.put("description", a.getString("summary"));
        d.put("content", a.getString("content"));
        d.put("logo", a.getString("logo"));
        d.put("readNumber", a.getLongValue("hitCount"));
        d.put("pressNumber", a.getLongValue("supportCount") + Likes.count(store, "dynamic", id));
        d.put("createTime_formate", a.getString("publishdate"));
        return d;
    }

    /** One page of accounts as PublicNumber reads them, with the token user's attention. */
    private JSONObject numbers(Request r, Predicate<JSONObject> test) {
        JSONObject user = tokenUser(r);
        String uid = user == null ? "" : user.getString("userid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.where("authors", test)) {
            String id = a.getString("id");
            JSONObject n = new JSONObject(true);
            n.put("userId", id);
            n.put("userName", a.getString("userName"));
            n.put("userNickName", a.getString("userName"));
            n.put("userImage", a.getString("userImage"));
            n.put("fansNumber", a.getLongValue("fansNumber") + store.where("attentions", f -> id.equals(f.getString("author"))).size());
            n.put("attention", following(uid, id));
            store.where("articles", o -> a.getString("userName").equals(o.getString("referName"))).stream()
                    .max(Comparator.comparing((JSONObject o) -> o.getString("publishdate"))).ifPresent(latest -> {
                        n.put("newDynamicContent", latest.getString("title"));
                        n.put("newDynamicTime_format", latest.getString("publishdate"));
                    });
            out.add(n);
        }
        return Envelope.list(out, r, 20);
    }
}
