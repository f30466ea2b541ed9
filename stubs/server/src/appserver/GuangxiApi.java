/*
 * Part of the stand-in for the app's own back end (see AppServer): the Guangxi module's account
 * ("spider" community) paths and its uploads. Accounts are the "authors" records; an account's
 * articles are the articles whose source (referName) is the account. Spider answers carry
 * state 200, as the module reads them: {state:200, data}, failures {state:400, message}.
 *   POST community/communityUser/client/findAttributePage (pageNumber, pageSize[, userNickName])
 *        {data:{pageRecords:[{userId, userNickName, userImage, description}], total}}
 *   POST community/communityUser/client/heHome (hisUserId)        one account's profile
 *   GET  api/content/list-spider/{userId}?page&perPage             the account's articles
 *   POST utils/videoStorage/upload/video (file, user_id)           a short video, kept as a file
 *   POST utils/fileStorage/upload/file (file, user_id)             a file, kept as a file
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GuangxiApi {
    private final Store store;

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
            profile.put("hasAttention", false);
            return ok(profile);
        });
        server.route("api/content/list-spider", r -> {
            JSONObject author = store.find("authors", "id", r.segment(0));
            if (author == null) return Envelope.fail("No such account");
            return Envelope.list(ContentApi.newestFirst(store.where("articles",
                    a -> author.getString("userName").equals(a.getString("referName")))), r, 15);
        });
        AppServer.Handler upload = r -> {
            if (store.find("users", "userid", r.param("user_id", "userid", "uid")) == null) return fail("Please sign in first");
            if (r.files.isEmpty()) return fail("No file");
            Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
            if (file.getValue().length == 0) return fail("The file is empty");
            String name = "upload_" + System.nanoTime() + "_" + file.getKey();
            store.putFile(name, file.getValue());
            JSONObject record = new JSONObject(true);
            record.put("path", r.path);
            record.put("user", r.param("user_id", "userid", "uid"));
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
