/*
 * Part of the stand-in for the app's own back end (see AppServer): government Q&A (politics).
 * operationStatus: 0 waiting for review, 1 accepted, 2 answered (set when a reply exists).
 * Public lists show accepted and answered questions; a new question waits for review.
 *   GET api/politics/list?authorId&operationStatus&title&orderField&page&perPage
 *   GET api/politics/mine?userId&page&perPage       the asker's own questions, any status
 *   GET api/politics/detail/{id}[?userId]           one question with its replies, counts one read
 *   GET api/politics/reply/{id}                     the replies to one question
 *   GET api/politics/authors                        the offices that answer
 *   POST api/politics/add (title, content, authorId, userId[, address, images])
 *   POST|DELETE api/politics/praise (id, userId)    like / unlike a question
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class PoliticsApi {
    private final Store store;

    PoliticsApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        AppServer.Handler list = r -> {
            String author = r.param("authorId", "author_id");
            String status = r.param("operationStatus", "operation_status");
            String title = r.param("title", "keyword").toLowerCase(Locale.ROOT);
            List<JSONObject> found = store.all("politics");
            found.forEach(this::present);
            found.removeIf(p -> !(p.getIntValue("operationStatus") > 0
                    && (author.isEmpty() || author.equals(p.getString("authorId")))
                    && (status.isEmpty() || status.equals(p.getString("operationStatus")))
                    && (title.isEmpty() || p.getString("title").toLowerCase(Locale.ROOT).contains(title))));
            String order = r.param("orderField", "order_field", "order");
            String field = order.isEmpty() ? "pushTime" : order;
            found.sort(Comparator.comparing((JSONObject p) -> String.format("%20s", p.getString(field))).reversed());
            return Envelope.list(found, r, 15);
        };
        server.route("api/politics/list", list);
        server.route("api/politics/mine", r -> {
            String user = r.param("userId", "userid", "uid");
            List<JSONObject> found = store.where("politics", p -> user.equals(p.getString("userId")));
            found.forEach(this::present);
            found.sort(Comparator.comparing((JSONObject p) -> p.getString("pushTime")).reversed());
            return Envelope.list(found, r, 15);
        });
        AppServer.Handler detail = r -> {
            String id = r.segment(0).isEmpty() ? r.param("id") : r.segment(0);
            JSONObject p = store.update("politics", "id", id, o -> o.put("hitCount", o.getIntValue("hitCount") + 1));
            String user = r.param("userId", "userid", "uid");
            if (p == null || (present(p).getIntValue("operationStatus") == 0 && !p.getString("userId").equals(user))) {
                return Envelope.fail("No such question");
            }
            p.put("replies", store.where("politics_replies", o -> id.equals(o.getString("politicsId"))));
            p.put("isPraise", Likes.has(store, "politics", id, user));
            return Envelope.ok(p);
        };
        server.route("api/politics/detail", detail);
        server.route("api/politics/reply", r -> {
            String id = r.segment(0).isEmpty() ? r.param("id") : r.segment(0);
            return Envelope.list(store.where("politics_replies", o -> id.equals(o.getString("politicsId"))), r, 50);
        });
        AppServer.Handler authors = r -> Envelope.list(store.all("politics_authors"), r, 50);
        server.route("api/politics/authors", authors);
        server.route("api/politics/author", authors);
        AppServer.Handler add = r -> {
            String title = r.param("title").trim();
            String content = r.param("content").trim();
            String author = r.param("authorId", "author_id");
            JSONObject user = store.find("users", "userid", r.param("userId", "userid", "uid"));
            if (user == null) return Envelope.fail("Please sign in first");
            if (title.isEmpty() || content.isEmpty()) return Envelope.fail("Title and question are needed");
            if (store.find("politics_authors", "id", author) == null) return Envelope.fail("Choose an office to ask");
            JSONObject p = new JSONObject(true);
            p.put("type", r.intParam(1, "type"));
            p.put("authorId", author);
            p.put("userId", user.getString("userid"));
            p.put("nickName", user.getString("nickname"));
            p.put("title", title);
            p.put("content", content);
            p.put("address", r.param("address"));
            p.put("images", r.param("images"));
            p.put("operationStatus", 0);
            p.put("status", 1);
            p.put("hitCount", 0);
            p.put("praiseCount", 0);
            p.put("pushTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date()));
            return Envelope.ok(store.add("politics", "id", p));
        };
        server.route("api/politics/add", add);
        // LanmeLorApi: GET api/politics lists, GET api/politics/{id} shows one, POST api/politics adds.
        server.route("api/politics", r -> "POST".equals(r.method) ? add.handle(r) : r.segment(0).isEmpty() ? list.handle(r) : detail.handle(r));
        server.route("api/politics/praise", r -> {
            String id = r.param("id");
            String user = r.param("userId", "userid", "uid");
            if (store.find("politics", "id", id) == null) return Envelope.fail("No such question");
            if (store.find("users", "userid", user) == null) return Envelope.fail("Please sign in first");
            if (!Likes.set(store, "politics", id, user, !r.isDelete())) return Envelope.fail(r.isDelete() ? "not liked yet" : "already liked");
            return Envelope.ok(present(store.find("politics", "id", id)));
        });
    }

    /** Adds the computed status (answered when replied to) and the like count. */
    private JSONObject present(JSONObject p) {
        String id = p.getString("id");
        if (p.getIntValue("operationStatus") > 0 && !store.where("politics_replies", o -> id.equals(o.getString("politicsId"))).isEmpty()) {
            p.put("operationStatus", 2);
        }
        p.put("praiseCount", p.getLongValue("praiseCount") + Likes.count(store, "politics", id));
        return p;
    }
}
