/*
 * Part of the stand-in for the app's own back end (see AppServer): the Guangxi module's account
 * ("spider" community) paths and its uploads. Accounts are the "authors" records; an account's
 * articles are the articles whose source (referName) is the account. Spider answers carry
 * state 200, as the module reads them: {state:200, data}, failures {state:400, message}.
 *   POST community/communityUser/client/findAttributePage (pageNumber, pageSize[, userNickName])
 *        {data:{pageRecords:[{userId, userNickName, userImage, description}], total}}
 *   POST community/communityUser/client/heHome (hisUserId)        one account's profile (hasAttention
 *        for the signed-in user)
 *   POST community/communityUser/client/findPage (pageNumber, pageSize)   all accounts {data:{pageRecords
 *        [... attention], total}}; myAttention (pageNumber, pageSize, type): the ones the user follows
 *   POST community/communityUser/client/attention | unAttention (userId)   follow / stop following an
 *        account (refused: not signed in, the user's own id, already / not followed)
 *   GET  api/content/list-spider/{userId}?page&perPage             the account's articles
 *   POST utils/videoStorage/upload/video (file[, user_id])         a short video, kept as a file
 *   POST utils/fileStorage/upload/file (file, user_id)             a file, kept as a file
 *   GET  auth/auth/token (uid, tenantId)                           a spider access token for the user
 *   POST community/communityUser/client/myHome                     the user's review state
 *        {data:{userId, userName, status, liveStatus}} (status/liveStatus: 1 none, 2 under review, 3 refused, 4 passed)
 *   POST community/communityUser/client/liveLicenseCommit (attributes, userId)   a live licence code, put under review
 *   POST community/liveRoom/client/myRooms                         the user's live rooms [{room_id, room_name, room_pic}]
 * The module sends the spider access token in the HTTP header access_token; the signed-in user is
 * the one that token was issued to (a new token replaces the user's old one).
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class GuangxiApi {
    private final Store store;
    private final Random random = new Random();

    GuangxiApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("community/communityUser/client/findAttributePage", r -> {
            String name = r.param("userNickName").toLowerCase(Locale.ROOT);
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject author : store.all("authors")) {
                if (name.isEmpty() || author.getString("userName").toLowerCase(Locale.ROOT).contains(name)) {
                    records.add(account(author));
                }
            }
            Envelope.Page page = new Envelope.Page(records, r.page(), r.perPage(20));
            JSONObject data = new JSONObject(true);
            data.put("pageRecords", page.items);
            data.put("total", page.total);
            return ok(data);
        });
        server.route("community/communityUser/client/heHome", r -> {
            JSONObject author = store.find("authors", "id", r.param("hisUserId", "userId"));
            if (author == null) return fail("No such account");
            JSONObject profile = account(author);
            profile.put("backgroundImageUrl", author.getString("userImage"));
            profile.put("personHomePageUrl", "");
            profile.put("fansNumber", author.get("fansNumber"));
            JSONObject me = sessionUser(r);
            profile.put("hasAttention", me != null && following(me.getString("userid"), author.getString("id")));
            return ok(profile);
        });
        server.route("community/communityUser/client/findPage", r -> {
            JSONObject me = sessionUser(r);
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject author : store.all("authors")) {
                JSONObject o = account(author);
                o.put("attention", me != null && following(me.getString("userid"), author.getString("id")));
                records.add(o);
            }
            return pageOf(records, r);
        });
        server.route("community/communityUser/client/myAttention", r -> {
            JSONObject me = sessionUser(r);
            if (me == null) return fail("Please sign in first");
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject author : store.all("authors")) {
                if (!following(me.getString("userid"), author.getString("id"))) continue;
                JSONObject o = account(author);
                o.put("attention", true);
                records.add(o);
            }
            return pageOf(records, r);
        });
        AppServer.Handler attention = r -> {
            JSONObject me = sessionUser(r);
            if (me == null) return fail("Please sign in first");
            String author = r.param("userId");
            String user = me.getString("userid");
            boolean cancel = r.path.endsWith("unAttention");
            if (user.equals(author)) return fail("You can't follow yourself");
            if (store.find("authors", "id", author) == null) return fail("No such account");
            if (following(user, author) != cancel) return fail(cancel ? "Not followed" : "Already followed");
            if (cancel) {
                store.remove("attentions", f -> user.equals(f.getString("userid")) && author.equals(f.getString("author")));
            } else {
                JSONObject f = new JSONObject(true);
                f.put("userid", user);
                f.put("author", author);
                store.add("attentions", null, f);
            }
            return ok(new JSONObject(true));
        };
        server.route("community/communityUser/client/attention", attention);
        server.route("community/communityUser/client/unAttention", attention);
        server.route("api/content/list-spider", r -> {
            JSONObject author = store.find("authors", "id", r.segment(0));
            if (author == null) return Envelope.fail("No such account");
            return Envelope.list(ContentApi.newestFirst(store.where("articles",
                    a -> author.getString("userName").equals(a.getString("referName")))), r, 15);
        });
        server.route("auth/auth/token", r -> {
            JSONObject user = store.find("users", "userid", r.param("uid"));
            if (user == null) return fail("No such user");
            String token = "gx" + Long.toHexString(random.nextLong());
            store.remove("spider_sessions", s -> user.getString("userid").equals(s.getString("userid")));
            JSONObject session = new JSONObject(true);
            session.put("userid", user.getString("userid"));
            session.put("access_token", token);
            store.add("spider_sessions", null, session);
            JSONObject data = new JSONObject(true);
            data.put("access_token", token);
            data.put("grant_type", "spider_member");
            return ok(data);
        });
        server.route("community/communityUser/client/myHome", r -> {
            JSONObject user = sessionUser(r);
            if (user == null) return fail("Please sign in first");
            JSONObject data = new JSONObject(true);
            data.put("userId", user.getString("userid"));
            data.put("userName", user.getString("nickname"));
            data.put("status", state(user, "realNameStatus"));
            data.put("liveStatus", state(user, "liveStatus"));
            return ok(data);
        });
        server.route("community/communityUser/client/liveLicenseCommit", r -> {
            JSONObject user = sessionUser(r);
            if (user == null || !user.getString("userid").equals(r.param("userId"))) return fail("Please sign in first");
            String code = "";
            try {
                JSONArray attributes = JSON.parseArray(r.param("attributes"));
                for (int i = 0; attributes != null && i < attributes.size(); i++) {
                    JSONObject a = attributes.getJSONObject(i);
                    if ("liveLicenseCode".equals(a.getString("key"))) code = String.valueOf(a.getString("value")).trim();
                }
            } catch (RuntimeException e) {
                return fail("Bad attributes");
            }
            if (!code.matches("[A-Za-z0-9]{6,32}")) return fail("Invalid licence code");
            int live = state(user, "liveStatus");
            if (live == 2 || live == 4) return fail("Licence already submitted");
            String c = code;
            String uid = user.getString("userid");
            if (!store.where("live_licences", l -> c.equalsIgnoreCase(l.getString("code")) && !uid.equals(l.getString("userId"))).isEmpty()) {
                return fail("Licence code already in use");
            }
            JSONObject licence = new JSONObject(true);
            licence.put("userId", uid);
            licence.put("code", code);
            licence.put("status", 2);
            licence.put("time", System.currentTimeMillis());
            store.add("live_licences", "id", licence);
            store.update("users", "userid", uid, u -> u.put("liveStatus", 2));
            return ok(licence);
        });
        server.route("community/liveRoom/client/myRooms", r -> {
            JSONObject user = sessionUser(r);
            if (user == null) return fail("Please sign in first");
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject room : store.where("live_rooms", o -> user.getString("userid").equals(o.getString("userId")))) {
                JSONObject o = new JSONObject(true);
                o.put("room_id", room.getString("id"));
                o.put("room_name", room.getString("name"));
                o.put("room_pic", room.getString("pic"));
                rooms.add(o);
            }
            return ok(rooms);
        });
        AppServer.Handler upload = r -> {
            String uploader = r.param("user_id", "userid", "uid");
            if (uploader.isEmpty() && sessionUser(r) != null) uploader = sessionUser(r).getString("userid");
            if (store.find("users", "userid", uploader) == null) return fail("Please sign in first");
            if (r.files.isEmpty()) return fail("No file");
            Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
            if (file.getValue().length == 0) return fail("The file is empty");
            String name = "upload_" + System.nanoTime() + "_" + file.getKey();
            store.putFile(name, file.getValue());
            JSONObject record = new JSONObject(true);
            record.put("path", r.path);
            record.put("user", uploader);
            record.put("title", r.param("title"));
            record.put("file", name);
            record.put("size", file.getValue().length);
            record.put("time", System.currentTimeMillis());
            store.add("uploads", "id", record);
            JSONObject data = new JSONObject(true);
            data.put("url", "files/" + name);
            data.put("size", file.getValue().length);
            return ok(data);
        };
        server.route("utils/videoStorage/upload/video", upload);
        server.route("utils/fileStorage/upload/file", upload);
    }

    /** The user the request's access_token header was issued to, or null. */
    private JSONObject sessionUser(Request r) {
        String token = r.header("access_token");
        JSONObject session = token.isEmpty() ? null : store.find("spider_sessions", "access_token", token);
        return session == null ? null : store.find("users", "userid", session.getString("userid"));
    }

    /** Follows are the "attentions" records FollowApi keeps (userid, author). */
    private boolean following(String user, String author) {
        return !store.where("attentions", f -> user.equals(f.getString("userid")) && author.equals(f.getString("author"))).isEmpty();
    }

    private static JSONObject pageOf(List<JSONObject> records, Request r) {
        Envelope.Page page = new Envelope.Page(records, r.page(), r.perPage(20));
        JSONObject data = new JSONObject(true);
        data.put("pageRecords", page.items);
        data.put("total", page.total);
        return ok(data);
    }

    private static int state(JSONObject user, String field) {
        Integer v = user.getInteger(field);
        return v == null ? 1 : v;
    }

    private static JSONObject account(JSONObject author) {
        JSONObject o = new JSONObject(true);
        o.put("userId", author.getString("id"));
        o.put("userNickName", author.getString("userName"));
        o.put("userImage", author.getString("userImage"));
        o.put("description", author.getString("description"));
        return o;
    }

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("state", 200);
        o.put("message", "success");
        o.put("data", data);
        return o;
    }

    private static JSONObject fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("state", 400);
        o.put("message", message);
        JSONObject error = new JSONObject(true);
        error.put("description", message);
        o.put("error", error);
        return o;
    }
}
