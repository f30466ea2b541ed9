/*
 * Part of the stand-in for the app's own back end (see AppServer): the paths of the government
 * Q&A, report and organisation-contacts screens as the app's LanmeLorApi calls them.
 *   GET  api/politics?author_id&operation_status&title&order_field&page&perPage   public questions
 *   GET  api/politics/{id}?uid                   one question with its replies (each with meta, its
 *       follow-ups) and offices
 *   GET  api/politics/mine?uid&page&perPage       the asker's own questions, any status, newest first
 *   GET  api/politics/reply?id                    the replies to one question (as in the question)
 *   POST api/politics (title, content, author_id|authorId|targetDepartment, uid|userId[, address, images])
 *       the question, with the message the form shows on sending it
 *   POST api/politics/images (multipart "file" parts)   {state:200, data:{returnIDs:[...]}} the pictures' ids
 *   GET  api/politics/author?tag_id|keyword|username_by_like    the offices that answer
 *   GET  api/politics/media-type                 the tags grouping the offices
 *   GET  api/report/type                         {meta:{number:[...], tip_off:[...]}}
 *   POST api/report (article_id, report_type, reason, image_urls, image_names)
 *   GET  api/contacts/by-phone?mobile            the directory person with their departments
 *   GET  api/contacts/department?department_id&mobile          sub-departments ("" = top level)
 *   GET  api/contacts/department/users?department_id&mobile    people of a department
 *   GET  api/contacts/search?name&mobile         people whose name contains name
 *   POST api/spider/attention (token, author_id)          follow a self-media account
 *   GET  api/spider/attention?token&page&perPage           the posts of the accounts the token's user follows
 *   POST api/spider/attention/cancel (token, author_id)   stop following it
 *   GET  api/spider/attention/mine?token&page&perPage      the accounts the token's user follows
 * (following follows FollowApi's rules and records).
 * The directory answers only a mobile number that is in it. Its data (and the office tags) come
 * from appserver/features.json.
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class FeaturesApi {
    static final String DATA_FILE = "appserver/features.json";
    private final Store store;
    private final FollowApi follows;

    FeaturesApi(Store store) throws IOException {
        this.store = store;
        follows = new FollowApi(store);
        JSONObject data;
        try (InputStream in = FeaturesApi.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
            if (in == null) throw new IOException(DATA_FILE + " is not on the classpath");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            data = JSON.parseObject(out.toString(StandardCharsets.UTF_8.name()), Feature.OrderedField);
        }
        for (String name : new String[]{"contact_departments", "contact_people", "politics_tags"}) {
            for (Object o : data.getJSONArray(name)) store.add(name, null, (JSONObject) o);
        }
    }

    void register(AppServer server) {
        server.route("api/politics/images", r -> {
            if (r.files.isEmpty()) return Envelope.fail("No picture");
            JSONArray ids = new JSONArray();
            for (String name : r.files.keySet()) {
                JSONObject image = new JSONObject(true);
                image.put("name", name);
                store.putFile(name, r.files.get(name));
                ids.add(store.add("politics_images", "id", image).getLongValue("id"));
            }
            JSONObject data = new JSONObject(true);
            data.put("returnIDs", ids);
            JSONObject answer = new JSONObject(true);
            answer.put("state", 200);
            answer.put("data", data);
            return answer;
        });
        server.route("api/politics", r -> {
            if (!"GET".equals(r.method)) return addQuestion(r);
            if (!r.segment(0).isEmpty()) return question(r.segment(0), r.param("uid", "userId"));
            String author = r.param("author_id", "authorId");
            String status = r.param("operation_status", "operationStatus");
            String title = r.param("title").toLowerCase(Locale.ROOT);
            List<JSONObject> found = store.where("politics", p -> presentStatus(p) > 0
                    && (author.isEmpty() || author.equals(p.getString("authorId")))
                    && (status.isEmpty() || status.equals(p.getString("operationStatus")))
                    && (title.isEmpty() || p.getString("title").toLowerCase(Locale.ROOT).contains(title)));
            found.forEach(this::present);
            String field = r.param("order_field", "orderField").isEmpty() ? "pushTime" : r.param("order_field", "orderField");
            found.sort(Comparator.comparing((JSONObject p) -> String.format("%20s", p.getString(field))).reversed());
            return Envelope.list(found, r, 15);
        });
        server.route("api/politics/mine", r -> {
            String user = r.param("uid", "userId", "userid");
            List<JSONObject> found = store.where("politics", p -> user.equals(p.getString("userId")));
            found.forEach(this::present);
            found.sort(Comparator.comparing((JSONObject p) -> p.getString("pushTime")).reversed());
            return Envelope.list(found, r, 15);
        });
        server.route("api/politics/reply", r -> {
            String id = r.segment(0).isEmpty() ? r.param("id") : r.segment(0);
            List<JSONObject> replies = new ArrayList<>();
            for (JSONObject o : store.where("politics_replies", o -> id.equals(o.getString("politicsId")))) replies.add(reply(o));
            return Envelope.list(replies, r, 50);
        });
        server.route("api/politics/author", r -> {
            String tag = r.param("tag_id", "authorTagId", "tagId");
            String keyword = r.param("keyword", "username_by_like", "name", "title").toLowerCase(Locale.ROOT);
            JSONObject t = tag.isEmpty() ? null : store.find("politics_tags", "authorTagId", tag);
            List<JSONObject> offices = store.where("politics_authors", a ->
                    (t == null || t.getJSONArray("authors").contains(a.getString("id")))
                            && (keyword.isEmpty() || a.getString("name").toLowerCase(Locale.ROOT).contains(keyword)));
            JSONArray meta = new JSONArray();
            for (JSONObject a : offices) {
                JSONObject item = new JSONObject(true);
                item.put("authorId", a.getString("id"));
                item.put("userName", a.getString("name"));
                item.put("logo", a.getString("logo"));
                item.put("authorTagId", tag);
                meta.add(item);
            }
            return Envelope.ok(meta);
        });
        server.route("api/politics/media-type", r -> {
            List<JSONObject> tags = store.all("politics_tags");
            tags.forEach(t -> t.remove("authors"));
            return Envelope.ok(tags);
        });
        server.route("api/report/type", r -> {
            JSONObject meta = new JSONObject(true);
            meta.put("number", store.all("report_types"));
            meta.put("tip_off", store.all("report_types"));
            return Envelope.ok(meta);
        });
        server.route("api/report", r -> {
            if (r.param("report_type").trim().isEmpty()) return Envelope.fail("Choose a reason");
            JSONObject report = new JSONObject(true);
            for (String f : new String[]{"article_id", "report_type", "reason", "image_urls", "image_names"}) {
                report.put(f, r.param(f));
            }
            report.put("time", now());
            return Envelope.ok(store.add("reports", "id", report));
        });
        server.route("api/spider/attention", r -> {
            JSONObject user = tokenUser(r);
            if (user == null) return Envelope.fail("Please sign in first");
            if ("GET".equals(r.method)) return feed(user.getString("userid"), r);
            String refusal = follows.follow(user.getString("userid"), r.param("author_id", "authorId"), "cancel".equals(r.segment(0)));
            return refusal != null ? Envelope.fail(refusal) : Envelope.ok(new JSONObject(true));
        });
        server.route("api/spider/attention/mine", r -> {
            JSONObject user = tokenUser(r);
            if (user == null) return Envelope.fail("Please sign in first");
            List<JSONObject> numbers = new ArrayList<>();
            for (JSONObject a : follows.followed(user.getString("userid"))) {
                JSONObject n = new JSONObject(true);
                n.put("userId", a.getString("id"));
                n.put("userName", a.getString("userName"));
                n.put("userNickName", a.getString("userName"));
                n.put("userImage", a.getString("userImage"));
                n.put("fansNumber", a.getLongValue("fansNumber"));
                n.put("attention", true);
                numbers.add(n);
            }
            return Envelope.list(numbers, r, 20);
        });
        server.route("api/contacts/by-phone", r -> {
            JSONObject me = member(r);
            if (me == null) return Envelope.fail("Not in the directory");
            JSONArray departments = new JSONArray();
            String dep = me.getString("department_id");
            while (dep != null && !dep.isEmpty()) {
                JSONObject d = store.find("contact_departments", "id", dep);
                if (d == null) break;
                departments.add(0, d);
                dep = d.getString("parent_id");
            }
            me.put("department", departments);
            return Envelope.ok(me);
        });
        server.route("api/contacts/department", r -> {
            if (member(r) == null) return Envelope.fail("Not in the directory");
            String parent = r.param("department_id");
            return Envelope.ok(store.where("contact_departments", d -> parent.equals(d.getString("parent_id"))));
        });
        server.route("api/contacts/department/users", r -> {
            if (member(r) == null) return Envelope.fail("Not in the directory");
            String dep = r.param("department_id");
            return Envelope.list(store.where("contact_people", p -> dep.equals(p.getString("department_id"))), r, 20);
        });
        server.route("api/contacts/search", r -> {
            if (member(r) == null) return Envelope.fail("Not in the directory");
            String name = r.param("name").trim().toLowerCase(Locale.ROOT);
            if (name.isEmpty()) return Envelope.fail("Enter a name");
            return Envelope.list(store.where("contact_people", p -> p.getString("realname").toLowerCase(Locale.ROOT).contains(name)), r, 20);
        });
    }

    private JSONObject member(Request r) {
        String mobile = r.param("mobile");
        return mobile.isEmpty() ? null : store.find("contact_people", "mobile", mobile);
    }

    private JSONObject addQuestion(Request r) {
        String title = r.param("title").trim();
        String content = r.param("content").trim();
        String author = r.param("author_id", "authorId", "targetDepartment");
        JSONObject user = store.find("users", "userid", r.param("uid", "userId", "userid"));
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
        p.put("pushTime", now());
        JSONObject answer = Envelope.ok(present(store.add("politics", "id", p)));
        answer.put("message", "Thank you, your question was sent");
        return answer;
    }

    /** A question with its replies and offices; one waiting for review only for its asker. */
    private JSONObject question(String id, String user) {
        JSONObject p = store.update("politics", "id", id, o -> o.put("hitCount", o.getIntValue("hitCount") + 1));
        if (p == null || (presentStatus(p) == 0 && !p.getString("userId").equals(user))) {
            return Envelope.fail("No such question");
        }
        present(p);
        JSONArray replies = new JSONArray();
        for (JSONObject o : store.where("politics_replies", o -> id.equals(o.getString("politicsId")))) replies.add(reply(o));
        p.put("interactionReplyDtoList", replies);
        p.put("commentNumber", replies.size());
        p.put("commentCount_format", String.valueOf(replies.size()));
        return Envelope.ok(p);
    }

    /** An office's reply as InteractionReplyContentDtoList reads it, with meta, its follow-ups (never absent). */
    private JSONObject reply(JSONObject o) {
        JSONObject reply = new JSONObject(true);
        reply.put("id", o.getString("id"));
        reply.put("interactionId", o.getString("politicsId"));
        reply.put("type", 1);
        reply.put("nickName", o.getString("authorName"));
        reply.put("content", o.getString("content"));
        reply.put("createTime", o.getString("replyTime"));
        reply.put("createTime_format", o.getString("replyTime"));
        List<JSONObject> followUps = new ArrayList<>();
        for (JSONObject f : store.where("politics_replies", f -> o.getString("id").equals(f.getString("replyedId")))) followUps.add(reply(f));
        reply.put("meta", followUps);
        return reply;
    }

    /** 0 waiting for review, 1 accepted, 2 answered (it has a reply). */
    private int presentStatus(JSONObject p) {
        String id = p.getString("id");
        int status = p.getIntValue("operationStatus");
        return status > 0 && !store.where("politics_replies", o -> id.equals(o.getString("politicsId"))).isEmpty() ? 2 : status;
    }

    /** The fields the app's list rows show: status, formatted counts and dates, the office asked. */
    private JSONObject present(JSONObject p) {
        p.put("operationStatus", presentStatus(p));
        p.put("praiseCount", p.getLongValue("praiseCount") + Likes.count(store, "politics", p.getString("id")));
        p.put("hitCount_format", String.valueOf(p.getIntValue("hitCount")));
        p.put("pushTime_format", p.getString("pushTime"));
        p.put("createTime_format", p.getString("pushTime"));
        p.put("modifyTime_format", p.getString("pushTime"));
        p.put("topFlag", "0");
        JSONObject office = store.find("politics_authors", "id", p.getString("authorId"));
        JSONArray offices = new JSONArray();
        if (office != null) {
            JSONObject task = new JSONObject(true);
            task.put("authorId", office.getString("id"));
            task.put("nickName", office.getString("name"));
            offices.add(task);
        }
        p.put("politicstaskDtoList", offices);
        return p;
    }

    /**
     * The posts of the accounts the user follows (their articles), newest first, as the
     * self-media list rows read them (LanmeLorListItem).
     */
    private JSONObject feed(String user, Request r) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject author : follows.followed(user)) {
            for (JSONObject a : store.where("articles", o -> author.getString("userName").equals(o.getString("referName")))) {
                JSONObject item = new JSONObject(true);
                item.put("userId", author.getString("id"));
                item.put("userNickName", author.getString("userName"));
                item.put("userImage", author.getString("userImage"));
                item.put("authorIconUrl", author.getString("userImage"));
                item.put("dynamicId", a.getString("id"));
                item.put("dynamicContent", a.getString("title"));
                item.put("description", a.getString("summary"));
                item.put("readNumber", a.getLongValue("hitCount"));
                item.put("pressNumber", a.getLongValue("supportCount"));
                item.put("hasAttention", true);
                item.put("createTime_formate", a.getString("publishdate"));
                posts.add(item);
            }
        }
        posts.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime_formate")).reversed());
        return Envelope.list(posts, r, 20);
    }

    /** The user whose sign-in token was posted, or null. */
    private JSONObject tokenUser(Request r) {
        String token = r.param("token", "access_token");
        return token.isEmpty() ? null : store.find("users", "token", token);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
