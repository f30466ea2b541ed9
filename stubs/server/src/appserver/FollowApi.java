/*
 * Part of the stand-in for the app's own back end (see AppServer): self-media accounts that users
 * follow, and favourites (collections). Both are per signed-up user.
 *   GET api/selfmedia/info/{authorId}[?userid]     an account with fans count and hasAttention
 *   GET api/selfmedia/list?userid&page&perPage     accounts the user follows
 *   GET api/selfmedia/articles/{authorId}          articles whose source is the account
 *   POST|DELETE api/attention (userid, author_id)  follow / unfollow
 *   GET api/collection/check?userid&source&sourceid    {data:{meta:{isCollection}}}
 *   POST|DELETE api/collection (userid, source, sourceid[, title, logo, summary, type, url])
 *   GET api/collection/list?userid&page&perPage    {state, data:{meta:[{id, source_id, source, type,
 *       title, logo, summary, url, created_at}]}, paging:{page, lastPage, ...}} (CollectionListMode:
 *       the first-commit Data holds meta only, so the paging stands beside data)
 *   GET api/interest?userid                        interest tags {data:{meta:[{id, tagName, tagImage,
 *       selected}], paging}} (FollowDataReceiver)
 *   POST api/interest (uid, tag_name=Sport,Culture)   the user's tags become these (by name)
 *   GET api/report/types                           reasons for reporting an account or post
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class FollowApi {
    private final Store store;

    FollowApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/selfmedia/info", r -> {
            JSONObject author = store.find("authors", "id", authorOf(r));
            return author == null ? Envelope.fail("No such account") : Envelope.ok(present(author, r.param("userid", "uid")));
        });
        server.route("api/selfmedia/list", r -> Envelope.list(followed(r.param("userid", "uid", "accountId")), r, 20));
        server.route("api/selfmedia/articles", r -> {
            JSONObject author = store.find("authors", "id", authorOf(r));
            if (author == null) return Envelope.fail("No such account");
            return Envelope.list(ContentApi.newestFirst(store.where("articles", a -> author.getString("userName").equals(a.getString("referName")))), r, 20);
        });
        server.route("api/attention", r -> {
            String user = r.param("userid", "uid");
            String author = authorOf(r);
            String refusal = follow(user, author, r.isDelete());
            return refusal != null ? Envelope.fail(refusal) : Envelope.ok(present(store.find("authors", "id", author), user));
        });
        server.route("api/interest", r -> {
            String user = r.param("userid", "uid");
            if (!"GET".equals(r.method)) {
                if (store.find("users", "userid", user) == null) return Envelope.fail("Please sign in first");
                store.remove("user_tags", t -> user.equals(t.getString("userid")));
                for (String name : r.param("tag_name").split(",")) {
                    JSONObject tag = store.find("interest_tags", "name", name.trim());
                    if (tag == null) continue;
                    JSONObject t = new JSONObject(true);
                    t.put("userid", user);
                    t.put("tag", tag.getString("id"));
                    store.add("user_tags", null, t);
                }
            }
            List<JSONObject> tags = store.all("interest_tags");
            for (JSONObject t : tags) {
                t.put("tagName", t.getString("name"));
                t.put("tagImage", t.getString("icon"));
                t.put("selected", !store.where("user_tags", u -> user.equals(u.getString("userid")) && t.getString("id").equals(u.getString("tag"))).isEmpty());
            }
            return Envelope.list(tags, r, 20);
        });
        server.route("api/report/types", r -> Envelope.ok(store.all("report_types")));
        AppServer.Handler check = r -> {
            JSONObject meta = new JSONObject(true);
            meta.put("isCollection", !collected(r).isEmpty());
            return Envelope.ok(meta);
        };
        server.route("api/collection/check", check);
        server.route("api/collection/status", check);
        AppServer.Handler list = r -> {
            String user = r.param("userid", "uid");
            List<JSONObject> mine = store.where("collections", c -> user.equals(c.getString("userid")));
            mine.sort(java.util.Comparator.comparingLong((JSONObject c) -> c.getLongValue("time")).reversed());
            List<JSONObject> rows = new java.util.ArrayList<>();
            for (JSONObject c : mine) {
                JSONObject row = new JSONObject(true);
                row.put("id", c.getIntValue("id"));
                row.put("source_id", c.getLongValue("sourceid"));
                row.put("source", c.getIntValue("source"));
                row.put("type", c.getIntValue("type"));
                for (String f : new String[]{"title", "logo", "summary", "url"}) row.put(f, c.getString(f));
                row.put("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date(c.getLongValue("time"))));
                rows.add(row);
            }
            JSONObject answer = Envelope.list(rows, r, 20);
            JSONObject paging = answer.getJSONObject("data").getJSONObject("paging");
            paging.put("page", paging.get("currentPage"));
            answer.put("paging", paging);
            return answer;
        };
        server.route("api/collection/list", list);
        server.route("api/collection", r -> {
            if ("GET".equals(r.method)) return list.handle(r);
            String user = r.param("userid", "uid");
            if (store.find("users", "userid", user) == null) return Envelope.fail("Please sign in first");
            if (r.isDelete()) {
                String id = r.segment(0).isEmpty() ? r.param("id") : r.segment(0);
                int gone = store.remove("collections", c -> user.equals(c.getString("userid"))
                        && (id.equals(c.getString("id")) || (!r.param("sourceid").isEmpty() && r.param("sourceid").equals(c.getString("sourceid")))));
                return gone == 0 ? Envelope.fail("Not in favourites") : Envelope.ok(gone);
            }
            if (!collected(r).isEmpty()) return Envelope.fail("Already in favourites");
            JSONObject c = new JSONObject(true);
            c.put("userid", user);
            c.put("source", r.param("source"));
            c.put("sourceid", r.param("sourceid", "source_id", "articleId"));
            for (String f : new String[]{"title", "logo", "summary", "type", "url"}) c.put(f, r.param(f));
            c.put("time", System.currentTimeMillis());
            return Envelope.ok(store.add("collections", "id", c));
        });
    }

    /** The user follows the account, or with cancel stops following it; the refusal, or null when done. */
    String follow(String user, String author, boolean cancel) {
        if (store.find("users", "userid", user) == null) return "Please sign in first";
        if (store.find("authors", "id", author) == null) return "No such account";
        boolean following = !store.where("attentions", f -> user.equals(f.getString("userid")) && author.equals(f.getString("author"))).isEmpty();
        if (cancel != following) return cancel ? "Not followed" : "Already followed";
        if (cancel) {
            store.remove("attentions", f -> user.equals(f.getString("userid")) && author.equals(f.getString("author")));
        } else {
            JSONObject f = new JSONObject(true);
            f.put("userid", user);
            f.put("author", author);
            store.add("attentions", null, f);
        }
        return null;
    }

    /** The accounts the user follows, each with its fans count (fansNumber) and hasAttention. */
    List<JSONObject> followed(String user) {
        List<JSONObject> followed = store.where("authors", a -> !store.where("attentions", f -> user.equals(f.getString("userid"))
                && a.getString("id").equals(f.getString("author"))).isEmpty());
        followed.forEach(a -> present(a, user));
        return followed;
    }

    private static String authorOf(Request r) {
        return r.segment(0).isEmpty() ? r.param("author_id", "authorId", "id") : r.segment(0);
    }

    private List<JSONObject> collected(Request r) {
        String user = r.param("userid", "uid");
        String source = r.param("source");
        String sourceId = r.param("sourceid", "source_id", "articleId");
        return store.where("collections", c -> user.equals(c.getString("userid")) && source.equals(c.getString("source"))
                && sourceId.equals(c.getString("sourceid")));
    }

    private JSONObject present(JSONObject author, String user) {
        String id = author.getString("id");
        List<JSONObject> fans = store.where("attentions", f -> id.equals(f.getString("author")));
        author.put("fansNumber", author.getLongValue("fansNumber") + fans.size());
        author.put("hasAttention", fans.stream().anyMatch(f -> f.getString("userid").equals(user)));
        return author;
    }
}
