/*
 * Part of the stand-in for the app's own back end (see AppServer): the circle and community
 * module (com.example.circleandburst, JHHttpRequest / JHHttpManager). Its answers use the
 * module's own envelope {success, state:200, message, data}; pages are
 * data:{pageRecords, hasNextPage, totalRecords, pageNumber, pageSize} (my posts:
 * data:{pageResult:{...}}). Failures are {success:false, state:500, message}. Users are the
 * data file's users; userId / nowId / fromId "0" means nobody is signed in.
 *   GET  circle/circle/findPage (userId, pageNumber, pageSize[, groupId])   circles, isFocus per user
 *   GET  circle/circle/get (circleId, userId)                              one circle
 *   GET  circle/circle/recommend/{count}/{userId}                          circles the user has not joined
 *   POST circle/circleUser/save (userId, circleId)                         join a circle, or leave it when joined
 *   GET  circle/circleUser/findPage (userId, pageNumber, pageSize)         the user's circles
 *   GET  circle/circlePost/findPage (userId[, circleId], pageNumber, pageSize)  posts, newest first
 *   GET  circle/circlePost/get (id, userId)                                one post with its circle
 *   POST circle/circlePost/save (circleId, content, createId, ...[, imgs, url])  publish a post
 *   POST circle/circlePostLike/save (userId, circlePostId)                 like / unlike a post
 *   GET  circle/circlePostComment/findPage (postId, nowId, pageNumber, pageSize)  comments, newest first
 *   POST circle/circlePostComment/save (postId, userId, name, headImg, comment)   comment a post
 *   POST circle/circlePostCommentLike/save (postCommentId, userId)         like / unlike a comment
 *   POST circle/circleFocus/save (fromId, toId, status)                    follow (status 0) / unfollow (2)
 *   GET  circle/circleFocus/isFollow/{fromId}/{toId}
 *   GET  circle/circleHot/findPage, circle/circleHotPost/findPage (nowId: that user's posts[, hotId])
 *   GET  circle/circleHotPost/get; POST circle/circleHotPost/save, circleHotPostLike/save
 *   GET  circle/circleHotPostComment/findPage; POST circleHotPostComment/save, circleHotPostCommentLike/save
 *   POST jh/api/revelation/uploadImg, jh/vms/servlet/BlUploadServlet (multipart file)  keeps the
 *        upload under files/, answers data:[{url, filename}]
 * The module's tip-off ("burst") work-order server, under jh/, sharing the tip-offs and their
 * catalogues with TipOffApi; its envelope is {state, message, data}:
 *   GET  jh/api/site/getSiteConfigByTenantID (TenantID)                    the tenant's tip-off site
 *   GET  jh/api/revelation/catalogList, jh/api/catalog/getCatalogListByTenantID   data:{catalog:[{id, name}]}
 *   POST jh/api/revelation/add (multipart: TenantID, title, catalogId, uid, phone, address, realName,
 *        nickName, resourceList [{name, path, type 1 picture / 2 video}])  state 200 when accepted
 *   GET  jh/api/article/getMyTipoffArticleList (tipUserId, pageNum, pageSize)  data:{total, rows}, rows
 *        with statusTmp "1" waiting for review, "4" published
 *   GET  jh/api/article/getTipoffArticleList (pageNum, pageSize)            published tip-offs
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CircleApi {
    private static final String CIRCLES = "circle_circles";
    private static final String MEMBERS = "circle_members";
    private static final String POSTS = "circle_posts";
    private static final String COMMENTS = "circle_comments";
    private static final String FOCUS = "circle_focus";
    private static final String HOTS = "circle_hots";
    private static final String HOT_POSTS = "circle_hot_posts";
    private static final String HOT_COMMENTS = "circle_hot_comments";
    private static final String LIKES = "circle_likes";
    /** Longest text a post may have (the app checks the same). */
    private static final int MAX_CONTENT = 200;

    private final Store store;

    CircleApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("circle/circle/findPage", r -> {
            String user = user(r, "userId");
            List<JSONObject> all = store.all(CIRCLES);
            for (JSONObject c : all) circle(c, user);
            return page(all, r);
        });
        server.route("circle/circle/get", r -> {
            JSONObject c = store.find(CIRCLES, "circleId", r.param("circleId", "id"));
            return c == null ? fail("No such circle") : ok(circle(c, user(r, "userId")));
        });
        server.route("circle/circle/recommend", r -> {
            String user = r.segment(1).isEmpty() ? user(r, "userId") : r.segment(1);
            int count = r.segment(0).isEmpty() ? r.perPage(6) : Integer.parseInt(r.segment(0));
            JSONArray out = new JSONArray();
            for (JSONObject c : store.all(CIRCLES)) {
                if (out.size() < count && !member(user, c.getString("circleId"))) out.add(circle(c, user));
            }
            return ok(out);
        });
        server.route("circle/circleUser/save", r -> {
            String user = user(r, "userId");
            String circleId = r.param("circleId");
            if (user.isEmpty()) return fail("Please sign in");
            if (store.find(CIRCLES, "circleId", circleId) == null) return fail("No such circle");
            if (member(user, circleId)) {
                store.remove(MEMBERS, m -> user.equals(m.getString("userId")) && circleId.equals(m.getString("circleId")));
                store.update(CIRCLES, "circleId", circleId, c -> c.put("memberCount", Math.max(0, c.getIntValue("memberCount") - 1)));
                return ok("left");
            }
            JSONObject m = new JSONObject(true);
            m.put("userId", user);
            m.put("circleId", circleId);
            m.put("createTime", System.currentTimeMillis());
            store.add(MEMBERS, "circleUserId", m);
            store.update(CIRCLES, "circleId", circleId, c -> c.put("memberCount", c.getIntValue("memberCount") + 1));
            return ok("joined");
        });
        server.route("circle/circleUser/findPage", r -> {
            String user = user(r, "userId");
            List<JSONObject> mine = store.where(MEMBERS, m -> user.equals(m.getString("userId")));
            for (JSONObject m : mine) {
                JSONObject c = store.find(CIRCLES, "circleId", m.getString("circleId"));
                if (c != null) m.put("circle", circle(c, user));
            }
            return page(mine, r);
        });

        server.route("circle/circlePost/findPage", r -> {
            String user = user(r, "userId", "nowId");
            String circleId = r.param("circleId");
            List<JSONObject> posts = newestFirst(store.where(POSTS, p -> circleId.isEmpty() || circleId.equals(p.getString("circleId"))));
            for (JSONObject p : posts) post(p, user, "circlePostId");
            return page(posts, r);
        });
        server.route("circle/circlePost/get", r -> {
            String user = user(r, "userId");
            JSONObject p = store.find(POSTS, "circlePostId", r.param("id", "circlePostId"));
            if (p == null) return fail("No such post");
            post(p, user, "circlePostId");
            JSONObject c = store.find(CIRCLES, "circleId", p.getString("circleId"));
            if (c != null) p.put("circle", circle(c, user));
            return ok(p);
        });
        server.route("circle/circlePost/save", r -> {
            String circleId = r.param("circleId");
            if (store.find(CIRCLES, "circleId", circleId) == null) return fail("Choose a circle");
            JSONObject p = newPost(r);
            if (p == null) return fail(postRefusal(r));
            p.put("circleId", circleId);
            JSONObject saved = store.add(POSTS, "circlePostId", p);
            store.update(CIRCLES, "circleId", circleId, c -> c.put("postCount", c.getIntValue("postCount") + 1));
            return ok(saved);
        });
        server.route("circle/circlePostLike/save", r -> like(r, "post", POSTS, "circlePostId", r.param("circlePostId")));
        server.route("circle/circlePostComment/findPage", r -> comments(r, COMMENTS, "postId", "postCommentId", "comment"));
        server.route("circle/circlePostComment/save", r -> comment(r, POSTS, "circlePostId", r.param("postId"), COMMENTS, "postId", "postCommentId"));
        server.route("circle/circlePostCommentLike/save", r -> like(r, "comment", COMMENTS, "postCommentId", r.param("postCommentId")));

        server.route("circle/circleFocus/save", r -> {
            String from = user(r, "fromId");
            String to = r.param("toId");
            if (from.isEmpty()) return fail("Please sign in");
            if (to.isEmpty() || to.equals(from)) return fail("Choose someone else to follow");
            // status is the state shown on the button: 0 "+follow" follows, 2 "followed" unfollows
            boolean follows = follows(from, to);
            if ("2".equals(r.param("status"))) {
                if (follows) store.remove(FOCUS, f -> from.equals(f.getString("fromId")) && to.equals(f.getString("toId")));
                return ok("unfollowed");
            }
            if (!follows) {
                JSONObject f = new JSONObject(true);
                f.put("fromId", from);
                f.put("toId", to);
                store.add(FOCUS, "focusId", f);
            }
            return ok("followed");
        });
        server.route("circle/circleFocus/isFollow", r -> {
            String from = r.segment(0).isEmpty() ? r.param("fromId") : r.segment(0);
            String to = r.segment(1).isEmpty() ? r.param("toId") : r.segment(1);
            JSONObject o = new JSONObject(true);
            o.put("isFocus", follows(from, to) ? 2 : 0);
            return ok(o);
        });

        server.route("circle/circleHot/findPage", r -> {
            List<JSONObject> hots = store.all(HOTS);
            for (JSONObject h : hots) {
                String id = h.getString("circleHotId");
                h.put("peopleCount", store.where(HOT_POSTS, p -> id.equals(p.getString("circleHotId"))).stream()
                        .map(p -> p.getString("createId")).distinct().count());
            }
            return page(hots, r);
        });
        server.route("circle/circleHotPost/findPage", r -> {
            String user = user(r, "nowId", "userId");
            String hot = r.param("hotId", "circleHotId");
            List<JSONObject> posts = newestFirst(store.where(HOT_POSTS, p -> hot.isEmpty()
                    ? user.equals(p.getString("createId")) : hot.equals(p.getString("circleHotId"))));
            for (JSONObject p : posts) post(p, user, "circleHotPostId");
            JSONObject o = page(posts, r);
            JSONObject data = new JSONObject(true);
            data.put("pageResult", o.get("data"));
            o.put("data", data);
            return o;
        });
        server.route("circle/circleHotPost/get", r -> {
            JSONObject p = store.find(HOT_POSTS, "circleHotPostId", r.param("id", "circleHotPostId"));
            return p == null ? fail("No such post") : ok(post(p, user(r, "userId"), "circleHotPostId"));
        });
        server.route("circle/circleHotPost/save", r -> {
            String hot = r.param("hotId", "circleHotId");
            if (store.find(HOTS, "circleHotId", hot) == null) return fail("Choose a topic");
            JSONObject p = newPost(r);
            if (p == null) return fail(postRefusal(r));
            p.put("circleHotId", hot);
            return ok(store.add(HOT_POSTS, "circleHotPostId", p));
        });
        server.route("circle/circleHotPostLike/save", r -> like(r, "hotpost", HOT_POSTS, "circleHotPostId", r.param("circleHotPostId")));
        server.route("circle/circleHotPostComment/findPage", r -> comments(r, HOT_COMMENTS, "hotPostId", "hotPostCommentId", "hotcomment"));
        server.route("circle/circleHotPostComment/save", r -> comment(r, HOT_POSTS, "circleHotPostId", r.param("hotPostId"), HOT_COMMENTS, "hotPostId", "hotPostCommentId"));
        server.route("circle/circleHotPostCommentLike/save", r -> like(r, "hotcomment", HOT_COMMENTS, "hotPostCommentId", r.param("hotPostCommentId")));

        AppServer.Handler upload = r -> {
            JSONArray out = TipOffApi.keep(store, r);
            return out == null ? fail("No file was sent") : ok(out);
        };
        server.route("jh/api/revelation/uploadImg", upload);
        server.route("jh/vms/servlet/BlUploadServlet", upload);

        server.route("jh/api/site/getSiteConfigByTenantID", r -> {
            String tenant = r.param("TenantID", "tenantId");
            if (tenant.isEmpty()) return burst(500, "TenantID is required", null);
            JSONObject site = new JSONObject(true);
            site.put("TenantID", tenant);
            site.put("catalogCount", store.all("tipoff_catalogues").size());
            return burst(200, "OK", site);
        });
        AppServer.Handler catalogues = r -> {
            JSONObject data = new JSONObject(true);
            data.put("catalog", TipOffApi.catalogues(store));
            return burst(200, "OK", data);
        };
        server.route("jh/api/revelation/catalogList", catalogues);
        server.route("jh/api/catalog/getCatalogListByTenantID", catalogues);
        server.route("jh/api/revelation/add", r -> {
            String title = r.param("title").trim();
            if (title.isEmpty()) return burst(500, "请填写爆料内容", null);
            if (store.find("tipoff_catalogues", "id", r.param("catalogId")) == null) return burst(500, "请选择上报栏目", null);
            JSONObject t = new JSONObject(true);
            t.put("catalog_id", Integer.parseInt(r.param("catalogId")));
            t.put("userid", r.param("uid"));
            t.put("nickname", r.param("nickName", "realName"));
            t.put("title", title.substring(0, Math.min(20, title.length())));
            t.put("content", title);
            JSONArray images = new JSONArray();
            String video = "";
            JSONArray resources = r.param("resourceList").isEmpty() ? new JSONArray() : JSONArray.parseArray(r.param("resourceList"));
            for (int i = 0; i < resources.size(); i++) {
                JSONObject res = resources.getJSONObject(i);
                if ("2".equals(res.getString("type"))) video = res.getString("path");
                else images.add(res.getString("path"));
            }
            t.put("images", images);
            t.put("video", video);
            t.put("mobile", r.param("phone"));
            t.put("address", r.param("address"));
            t.put("status", 0);
            t.put("reply", "");
            t.put("created", System.currentTimeMillis() / 1000);
            store.add("tipoffs", "id", t);
            return burst(200, "提交成功", null);
        });
        server.route("jh/api/article/getMyTipoffArticleList", r -> {
            String user = user(r, "tipUserId", "uid", "userId");
            return rows(store.where("tipoffs", t -> !user.isEmpty() && user.equals(t.getString("userid"))), r);
        });
        server.route("jh/api/article/getTipoffArticleList", r -> rows(store.where("tipoffs", t -> t.getIntValue("status") == 1), r));
    }

    /** {state, message, data} of the tip-off work-order server. */
    private static JSONObject burst(int state, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("state", state);
        o.put("message", message);
        if (data != null) o.put("data", data);
        return o;
    }

    /** A page of tip-offs, newest first, as data:{total, rows}. */
    private JSONObject rows(List<JSONObject> tipoffs, Request r) {
        tipoffs.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("created")).reversed());
        Envelope.Page p = new Envelope.Page(tipoffs, r.page(), r.perPage(10));
        JSONArray rows = new JSONArray();
        for (Object o : p.items) {
            JSONObject t = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", t.getString("id"));
            row.put("title", t.getString("title"));
            row.put("addtime", t.getLongValue("created") * 1000);
            row.put("commentCount", t.getString("reply").isEmpty() ? "0" : "1");
            row.put("statusTmp", t.getIntValue("status") == 1 ? "4" : "1");
            row.put("logo", t.getJSONArray("images") == null || t.getJSONArray("images").isEmpty() ? "" : t.getJSONArray("images").getString(0));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("total", p.total);
        data.put("rows", rows);
        JSONObject o = burst(200, "OK", data);
        o.put("state", true);
        return o;
    }

    // ---- records ----

    /** A post from the request's fields, or null when it breaks a rule (see postRefusal). */
    private JSONObject newPost(Request r) {
        if (!postRefusal(r).isEmpty()) return null;
        JSONObject p = new JSONObject(true);
        p.put("title", r.param("title"));
        p.put("content", r.param("content"));
        p.put("url", r.param("url"));
        p.put("createId", r.param("createId"));
        JSONObject u = store.find("users", "userid", r.param("createId"));
        p.put("createName", r.param("createName").isEmpty() && u != null ? u.getString("nickname") : r.param("createName"));
        p.put("createImg", r.param("createImg").isEmpty() && u != null ? u.getString("avatar") : r.param("createImg"));
        p.put("fromPhone", r.param("fromPhone"));
        p.put("groupId", r.param("groupId"));
        JSONArray imgs = new JSONArray();
        for (String s : r.param("imgs").split(",")) if (!s.trim().isEmpty()) imgs.add(s.trim());
        p.put("imgList", imgs);
        p.put("createTime", System.currentTimeMillis());
        p.put("commentCount", 0);
        return p;
    }

    private String postRefusal(Request r) {
        String createId = r.param("createId");
        if (createId.isEmpty() || "0".equals(createId)) return "Please sign in";
        String content = r.param("content").trim();
        if (content.isEmpty()) return "Say something";
        if (content.length() > MAX_CONTENT) return "At most " + MAX_CONTENT + " characters";
        return "";
    }

    private JSONObject circle(JSONObject c, String user) {
        String id = c.getString("circleId");
        c.put("isFocus", member(user, id));
        c.put("postCount", store.where(POSTS, p -> id.equals(p.getString("circleId"))).size());
        return c;
    }

    /** Adds the viewer's state and the counts to a post. */
    private JSONObject post(JSONObject p, String user, String idField) {
        String kind = "circlePostId".equals(idField) ? "post" : "hotpost";
        String id = p.getString(idField);
        p.put("likeCount", likes(kind, id));
        p.put("isLike", liked(kind, id, user));
        boolean focus = follows(user, p.getString("createId"));
        // circle posts carry 2 (followed) / 0; hot discussion posts a plain flag
        p.put("isFocus", "post".equals(kind) ? (Object) (focus ? 2 : 0) : (Object) focus);
        p.put("shareUrl", store.object("config").getJSONObject("host").getString("api") + "page/" + kind + id + ".html");
        return p;
    }

    private boolean member(String user, String circleId) {
        return !user.isEmpty() && !store.where(MEMBERS, m -> user.equals(m.getString("userId")) && circleId.equals(m.getString("circleId"))).isEmpty();
    }

    private boolean follows(String from, String to) {
        return !from.isEmpty() && !store.where(FOCUS, f -> from.equals(f.getString("fromId")) && String.valueOf(to).equals(f.getString("toId"))).isEmpty();
    }

    private int likes(String kind, String id) {
        return store.where(LIKES, l -> kind.equals(l.getString("kind")) && id.equals(l.getString("id"))).size();
    }

    private boolean liked(String kind, String id, String user) {
        return !user.isEmpty() && !store.where(LIKES, l -> kind.equals(l.getString("kind")) && id.equals(l.getString("id")) && user.equals(l.getString("userId"))).isEmpty();
    }

    /** Likes the record, or takes the like back when the user already liked it. */
    private JSONObject like(Request r, String kind, String collection, String idField, String id) {
        String user = user(r, "userId");
        if (user.isEmpty()) return fail("Please sign in");
        if (store.find(collection, idField, id) == null) return fail("No such record");
        if (liked(kind, id, user)) {
            store.remove(LIKES, l -> kind.equals(l.getString("kind")) && id.equals(l.getString("id")) && user.equals(l.getString("userId")));
            return ok("unliked");
        }
        JSONObject l = new JSONObject(true);
        l.put("kind", kind);
        l.put("id", id);
        l.put("userId", user);
        store.add(LIKES, null, l);
        return ok("liked");
    }

    private JSONObject comments(Request r, String collection, String postField, String idField, String likeKind) {
        String user = user(r, "nowId", "userId");
        String post = r.param(postField);
        List<JSONObject> list = newestFirst(store.where(collection, c -> post.equals(c.getString(postField))));
        for (JSONObject c : list) {
            c.put("likeCount", likes(likeKind, c.getString(idField)));
            c.put("isLike", liked(likeKind, c.getString(idField), user));
        }
        return page(list, r);
    }

    private JSONObject comment(Request r, String posts, String postIdField, String postId, String collection, String postField, String idField) {
        String user = user(r, "userId");
        if (user.isEmpty()) return fail("Please sign in");
        if (store.find(posts, postIdField, postId) == null) return fail("No such post");
        String text = r.param("comment").trim();
        if (text.isEmpty()) return fail("Say something");
        JSONObject c = new JSONObject(true);
        c.put(postField, postId);
        c.put("userId", user);
        JSONObject u = store.find("users", "userid", user);
        c.put("name", r.param("name").isEmpty() && u != null ? u.getString("nickname") : r.param("name"));
        c.put("headImg", r.param("headImg").isEmpty() && u != null ? u.getString("avatar") : r.param("headImg"));
        c.put("comment", text);
        c.put("createTime", System.currentTimeMillis());
        JSONObject saved = store.add(collection, idField, c);
        store.update(posts, postIdField, postId, p -> p.put("commentCount", p.getIntValue("commentCount") + 1));
        return ok(saved);
    }

    // ---- envelope ----

    /** The signed-in user id from the first of the named parameters, "" for none or "0". */
    private static String user(Request r, String... names) {
        String u = r.param(names);
        return "0".equals(u) ? "" : u;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
        return out;
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("state", 200);
        o.put("message", "OK");
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("state", 500);
        o.put("message", message);
        return o;
    }

    private static JSONObject page(List<JSONObject> all, Request r) {
        Envelope.Page p = new Envelope.Page(all, r.page(), r.perPage(6));
        JSONObject data = new JSONObject(true);
        data.put("pageRecords", p.items);
        data.put("hasNextPage", p.page < p.pages);
        data.put("totalRecords", p.total);
        data.put("pageNumber", p.page);
        data.put("pageSize", r.perPage(6));
        return ok(data);
    }
}
