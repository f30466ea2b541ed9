/*
 * Part of the stand-in for the app's own back end (see AppServer): comments, replies and comment
 * likes. Lists answer {state, page, pages, total, data:[...]} as CommentListDataReciver reads them.
 *   GET api/comment/{articleId}?page&perPage[&userid]   top-level comments, newest first, each with
 *       its latest three replies as "replays" (CommentItemHolder; the reply rows of ReplaysAdapter
 *       read nickName and create_format, so every comment carries these beside nickname and
 *       created_format)
 *   POST api/comment[/{articleId}] (id|topicid, content, userid|nickname)  adds a comment by a stored user
 *   POST api/comment/media/{articleId} (multipart: file, content, uid)   a voice comment; the
 *       recording is kept under files/ and the comment's "audio" is its address
 *   POST api/comment/reply (commentid, content, userid) adds a reply under a comment
 *   GET api/comment/reply-list/{commentId}              replies, oldest first
 *   GET api/comment/user/{userid}                       a user's comments, newest first
 *   POST|DELETE api/comment/support|upvote (commentid, userid)   like / unlike a comment; data is a
 *       one-item array {commentid, supports, is_support} as CommentupListDataReciver and ReplyListHelper read it
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class CommentApi {
    private final Store store;

    CommentApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/comment", r -> {
            if ("GET".equals(r.method)) {
                String article = ContentApi.idOf(r);
                return list(store.where("comments", c -> article.equals(c.getString("topicid")) && isTop(c)), r, true);
            }
            String article = r.segment(0).isEmpty() ? r.param("id", "topicid", "articleId", "article_id", "newsid", "contentId") : r.segment(0);
            if (store.find("articles", "id", article) == null) return Envelope.fail("no article " + article);
            return add(r, article, "0");
        });
        // A voice comment (CommentPublishInvoker.publishMediaComment): the recording is kept as a
        // file and the comment carries its address in "audio".
        server.route("api/comment/media", r -> {
            String article = r.segment(0).isEmpty() ? r.param("id", "articleId", "article_id") : r.segment(0);
            if (store.find("articles", "id", article) == null) return Envelope.fail("no article " + article);
            byte[] audio = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (audio == null || audio.length == 0) return Envelope.fail("The recording is missing");
            Object answer = add(r, article, "0");
            if (answer instanceof JSONObject && ((JSONObject) answer).getBooleanValue("state")) {
                JSONObject c = ((JSONObject) answer).getJSONObject("data").getJSONObject("meta");
                String name = "comment_" + c.getString("commentid") + ".amr";
                store.putFile(name, audio);
                String url = store.object("config").getJSONObject("host").getString("api") + "files/" + name;
                store.update("comments", "commentid", c.getString("commentid"), o -> o.put("audio", url));
                c.put("audio", url);
            }
            return answer;
        });
        server.route("api/comment/reply", r -> {
            JSONObject parent = store.find("comments", "commentid", r.param("commentid", "commentId", "followid", "id"));
            if (parent == null) return Envelope.fail("no such comment");
            return add(r, parent.getString("topicid"), parent.getString("commentid"));
        });
        server.route("api/comment/reply-list", r -> {
            String id = r.segment(0).isEmpty() ? r.param("commentid", "id") : r.segment(0);
            return list(store.where("comments", c -> id.equals(c.getString("followid"))), r, false);
        });
        server.route("api/comment/user", r -> {
            String user = r.segment(0).isEmpty() ? r.param("userid", "uid") : r.segment(0);
            List<JSONObject> mine = store.where("comments", c -> user.equals(c.getString("uid")));
            for (JSONObject c : mine) {
                JSONObject article = store.find("articles", "id", c.getString("topicid"));
                if (article != null) c.put("newsTitle", article.getString("title"));
            }
            return list(mine, r, true);
        });
        AppServer.Handler like = r -> {
            String id = r.param("commentid", "commentId", "id");
            String user = r.param("userid", "uid", "user_id");
            if (store.find("comments", "commentid", id) == null) return Envelope.fail("no such comment");
            if (store.find("users", "userid", user) == null) return Envelope.fail("Please sign in first");
            if (!Likes.set(store, "comment", id, user, !r.isDelete())) return Envelope.fail(r.isDelete() ? "not liked yet" : "already liked");
            JSONObject item = new JSONObject(true);
            item.put("commentid", id);
            item.put("supports", Likes.count(store, "comment", id));
            item.put("is_support", r.isDelete() ? 0 : 1);
            JSONArray data = new JSONArray();
            data.add(item);
            return Envelope.withData(data);
        };
        server.route("api/comment/support", like);
        server.route("api/comment/upvote", like);
    }

    private static boolean isTop(JSONObject c) {
        String f = c.getString("followid");
        return f == null || f.isEmpty() || "0".equals(f);
    }

    private Object add(Request r, String article, String followid) {
        String content = r.param("content", "comment", "text").trim();
        if (content.isEmpty()) return Envelope.fail("The comment is empty");
        JSONObject user = store.find("users", "userid", r.param("userid", "uid", "user_id", "createdby"));
        if (user == null && !r.param("nickname").isEmpty()) user = store.find("users", "nickname", r.param("nickname"));
        if (user == null) return Envelope.fail("Please sign in first");
        JSONObject c = new JSONObject(true);
        c.put("topicid", article);
        c.put("uid", user.getString("userid"));
        c.put("nickname", user.getString("nickname"));
        c.put("avatar", user.getString("avatar"));
        c.put("content", content);
        c.put("created", System.currentTimeMillis() / 1000);
        c.put("followid", followid);
        c.put("status", "1");
        c.put("anonymous", r.param("anonymous", "isSecret", "is_secret").isEmpty() ? "0" : r.param("anonymous", "isSecret", "is_secret"));
        c.put("location", r.param("address", "location"));
        return Envelope.ok(present(store.add("comments", "commentid", c), user.getString("userid")));
    }

    private Object list(List<JSONObject> comments, Request r, boolean newestFirst) {
        Comparator<JSONObject> byTime = Comparator.comparingLong(c -> c.getLongValue("created"));
        comments.sort(newestFirst ? byTime.reversed() : byTime);
        String user = r.param("userid", "uid", "user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments) out.add(present(c, user));
        return Envelope.flatList(out, r, 20);
    }

    /** The comment as the app reads it: ids, formatted date, likes, reply count and latest replies. */
    private JSONObject present(JSONObject c, String user) {
        String id = c.getString("commentid");
        List<JSONObject> replies = store.where("comments", o -> id.equals(o.getString("followid")));
        replies.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("created")).reversed());
        JSONArray latest = new JSONArray();
        for (JSONObject reply : replies.subList(0, Math.min(3, replies.size()))) latest.add(present(reply, user));
        c.put("id", id);
        c.put("nickName", c.getString("nickname"));
        c.put("created_format", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(c.getLongValue("created") * 1000)));
        c.put("create_format", c.getString("created_format"));
        c.put("supports", Likes.count(store, "comment", id));
        c.put("issupport", Likes.has(store, "comment", id, user) ? 1 : 0);
        c.put("ispraise", Likes.has(store, "comment", id, user));
        c.put("reply", replies.size());
        c.put("replays", latest);
        return c;
    }
}
