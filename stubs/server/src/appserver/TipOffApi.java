/*
 * Part of the stand-in for the app's own back end (see AppServer): tip-offs (baoliao). A new
 * tip-off waits for review (status 0) and is listed publicly only once published (status 1);
 * its sender sees it in their own list at once.
 *   GET api/revelation/catalogList                   tip-off catalogues
 *   POST api/revelation/add (title|content, catalog_id, userid[, mobile, address, images, video])
 *   POST api/revelation/uploadImg (multipart)        stores pictures, answers their URLs
 *   POST vms/servlet/BlUploadServlet (multipart)     stores a video, answers its URL
 *   GET api/tipoff/mine?userid[&status]&page&perPage the sender's own tip-offs
 *   GET api/tipoff/list/{catalogueId}?page&perPage   published tip-offs, newest first
 *   GET api/tipoff/about?catalog_id&id&page&perPage  other published tip-offs of that catalogue
 *   GET api/tipoff/{id}                              one tip-off (published, or the sender's own)
 * LanmeLorApi's api/revelation/mine, api/revelation/about and api/revelation/{id} answer like
 * api/tipoff/mine, about and {id}.
 * The circle-and-burst module's names api/article/getTipoffArticleList and
 * api/article/getMyTipoffArticleList answer like list and mine.
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TipOffApi {
    private final Store store;

    TipOffApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/revelation/catalogList", r -> Envelope.ok(store.all("tipoff_catalogues")));
        server.route("api/revelation/add", r -> {
            String title = r.param("title").trim();
            String content = r.param("content", "description").trim();
            String catalogue = r.param("catalog_id", "catalogId", "catid");
            if (title.isEmpty() && content.isEmpty()) return Envelope.fail("Say what happened");
            if (store.find("tipoff_catalogues", "id", catalogue) == null) return Envelope.fail("Choose a catalogue");
            JSONObject user = store.find("users", "userid", r.param("userid", "uid", "user_id"));
            JSONObject t = new JSONObject(true);
            t.put("catalog_id", Integer.parseInt(catalogue));
            t.put("userid", user == null ? "" : user.getString("userid"));
            t.put("nickname", user == null ? r.param("name", "nickname") : user.getString("nickname"));
            t.put("title", title.isEmpty() ? content.substring(0, Math.min(20, content.length())) : title);
            t.put("content", content);
            JSONArray images = new JSONArray();
            for (String s : r.param("images", "imgs", "pics").split(",")) if (!s.trim().isEmpty()) images.add(s.trim());
            t.put("images", images);
            t.put("video", r.param("video", "videos"));
            t.put("mobile", r.param("mobile", "phone", "contact"));
            t.put("address", r.param("address", "location"));
            t.put("status", 0);
            t.put("reply", "");
            t.put("created", System.currentTimeMillis() / 1000);
            return Envelope.ok(store.add("tipoffs", "id", t));
        });
        AppServer.Handler upload = r -> {
            if (r.files.isEmpty()) return Envelope.fail("No file was sent");
            JSONArray urls = new JSONArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String name = System.currentTimeMillis() + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
                store.putFile(name, f.getValue());
                urls.add(store.object("config").getJSONObject("host").getString("api") + "files/" + name);
            }
            JSONObject meta = new JSONObject(true);
            meta.put("url", urls.getString(0));
            meta.put("urls", urls);
            return Envelope.ok(meta);
        };
        server.route("api/revelation/uploadImg", upload);
        server.route("vms/servlet/BlUploadServlet", upload);
        AppServer.Handler mine = r -> {
            String user = r.param("userid", "uid", "user_id");
            String status = r.param("status");
            return Envelope.list(newestFirst(store.where("tipoffs", t -> user.equals(t.getString("userid"))
                    && (status.isEmpty() || "-1".equals(status) || status.equals(t.getString("status"))))), r, 20);
        };
        AppServer.Handler published = r -> {
            String catalogue = r.segment(0).isEmpty() ? r.param("catalog_id", "catalogId", "catid") : r.segment(0);
            return Envelope.list(newestFirst(store.where("tipoffs", t -> t.getIntValue("status") == 1
                    && (catalogue.isEmpty() || catalogue.equals(t.getString("catalog_id"))))), r, 20);
        };
        server.route("api/tipoff/mine", mine);
        server.route("api/article/getMyTipoffArticleList", mine);
        server.route("api/tipoff/list", published);
        server.route("api/article/getTipoffArticleList", published);
        AppServer.Handler about = r -> {
            String catalogue = r.param("catalog_id", "catalogId", "catid");
            String id = r.param("id");
            return Envelope.list(newestFirst(store.where("tipoffs", t -> t.getIntValue("status") == 1
                    && catalogue.equals(t.getString("catalog_id")) && !id.equals(t.getString("id")))), r, 10);
        };
        server.route("api/tipoff/about", about);
        server.route("api/revelation/about", about);
        server.route("api/revelation/mine", mine);
        AppServer.Handler detail = r -> {
            String id = r.segment(0).isEmpty() ? r.param("id") : r.segment(0);
            JSONObject t = store.find("tipoffs", "id", id);
            String user = r.param("userid", "uid", "user_id");
            if (t == null || (t.getIntValue("status") != 1 && !t.getString("userid").equals(user))) return Envelope.fail("No such tip-off");
            return Envelope.ok(t);
        };
        server.route("api/tipoff", detail);
        server.route("api/revelation", detail);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("created")).reversed());
        return out;
    }
}
