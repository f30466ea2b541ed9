/*
 * Part of the stand-in for the app's own back end (see AppServer): tip-offs (baoliao). A new
 * tip-off waits for review (status 0) and is listed publicly only once published (status 1);
 * its sender sees it in their own list at once.
 * The tip-off form (BaoLiaoFragment through CMSApi and VMSApi, on the config's hosts cms_api =
 * {base}cms_api and vms = {base}vms) reads the CMS envelopes
 * {returnCode "0000" on success, returnDesc, returnData} and, for uploads, {state, message, data:[{url, filename}]}:
 *   POST cms_api/api/revelation/getRevelationCatalogList (TenantID)   returnData:{catalog:[{id, name}]}
 *   POST cms_api/api/revelation/addRevelation (CatalogID, Content, UserID, NickName, RealName, Phone|Mobile,
 *        Address, Title, Resources [{url, filename, type 1 picture / 2 video}])
 *   POST cms_api/api/revelation/uploadImg (multipart file)           state 200 (SubmitImageReturnData)
 *   POST vms/servlet/BlUploadServlet (multipart file)        state true (SubmitVideoReturnData)
 * LanmeLorApi's lists and details read {state, data:{meta, paging}}, each tip-off as BaoLiaoMeta
 * (catalogId, catalogName, nickName, avatar, image [urls], video [JSON strings {poster, mp4Address,
 * ANDROID}], location, replyContent, addTime_format, status 1 waiting for review / 2 published):
 *   GET api/revelation/mine?uid[&status=2 or 1,3,4,5]&page&perPage   the sender's own tip-offs,
 *       with data.more_tipoff (the "more tip-offs" link: is_turn_more_tipoff, navigate id, navigate)
 *   GET api/revelation/about?catalog_id&id&page&perPage      other published tip-offs of that catalogue
 *   GET api/revelation/{id}                                  one tip-off (published, or the sender's own)
 * and, registered after ContentApi and wrapping its answer:
 *   GET api/content/list?catid of a tip-off list column (category 36, BaoLiaoListFragment)   the published
 *       tip-offs as its rows read them (BaoNiaoListItem: the fields above and uid, is_display 1, favorCount)
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TipOffApi {
    private final Store store;

    TipOffApi(Store store) {
        this.store = store;
    }

    /**
     * The "more tip-offs" link under the user's list (MoreTipOff): on ("1") when the data file's
     * tipoff_more names a navigate that exists, with its id and the navigate itself as JSON text
     * (the page reads its name).
     */
    private JSONObject moreTipOffs() {
        JSONObject more = new JSONObject(true);
        JSONObject navigate = store.find("catalogues", "id", store.object("tipoff_more").getString("navigate_id"));
        more.put("is_turn_more_tipoff", navigate == null ? "0" : "1");
        more.put("turn_more_tipoff_navigateid", navigate == null ? "" : navigate.getString("id"));
        more.put("navigate", navigate == null ? "" : navigate.toJSONString());
        return more;
    }

    void register(AppServer server) {
        server.route("cms_api/api/revelation/getRevelationCatalogList", r -> {
            JSONObject data = new JSONObject(true);
            data.put("catalog", catalogues(store));
            return cms("0000", "OK", data);
        });
        server.route("cms_api/api/revelation/addRevelation", r -> {
            String title = r.param("Title").trim();
            String content = r.param("Content").trim();
            String catalogue = r.param("CatalogID");
            if (title.isEmpty() && content.isEmpty()) return cms("0001", "Say what happened", null);
            if (store.find("tipoff_catalogues", "id", catalogue) == null) return cms("0001", "Choose a catalogue", null);
            JSONObject user = store.find("users", "userid", r.param("UserID"));
            JSONObject t = new JSONObject(true);
            t.put("catalog_id", Integer.parseInt(catalogue));
            t.put("userid", user == null ? "" : user.getString("userid"));
            t.put("nickname", user == null ? r.param("NickName", "RealName") : user.getString("nickname"));
            t.put("title", title.isEmpty() ? content.substring(0, Math.min(20, content.length())) : title);
            t.put("content", content);
            JSONArray images = new JSONArray();
            String video = "";
            JSONArray resources = r.param("Resources").isEmpty() ? new JSONArray() : JSONArray.parseArray(r.param("Resources"));
            for (int i = 0; i < resources.size(); i++) {
                JSONObject res = resources.getJSONObject(i);
                if ("2".equals(res.getString("type"))) video = res.getString("url");
                else images.add(res.getString("url"));
            }
            t.put("images", images);
            t.put("video", video);
            t.put("mobile", r.param("Phone", "Mobile"));
            t.put("address", r.param("Address"));
            t.put("status", 0);
            t.put("reply", "");
            t.put("created", System.currentTimeMillis() / 1000);
            store.add("tipoffs", "id", t);
            return cms("0000", "Thank you, your tip-off was sent", null);
        });
        AppServer.Handler list = server.route("api/content/list");
        server.route("api/content/list", r -> {
            JSONObject answer = (JSONObject) list.handle(r);
            JSONObject column = answer.getJSONObject("data").getJSONObject("navigate");
            if (column == null || !"36".equals(column.getString("category"))) return answer;
            List<JSONObject> published = new ArrayList<>();
            for (JSONObject t : newestFirst(store.where("tipoffs", t -> t.getIntValue("status") == 1))) {
                JSONObject row = present(t);
                row.put("uid", t.getString("userid"));
                row.put("is_display", 1);
                row.put("favorCount", Likes.count(store, "tipoff", t.getString("id")));
                published.add(row);
            }
            JSONObject rows = Envelope.list(published, r, 20);
            answer.getJSONObject("data").putAll(rows.getJSONObject("data"));
            answer.put("more", rows.get("more"));
            answer.put("total", rows.get("total"));
            return answer;
        });
        server.route("cms_api/api/revelation/uploadImg", r -> uploaded(r, 200, 500));
        server.route("vms/servlet/BlUploadServlet", r -> uploaded(r, true, false));
        server.route("api/revelation/mine", r -> {
            String user = r.param("uid", "userid", "user_id");
            List<String> status = Arrays.asList(r.param("status").split(","));
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject t : newestFirst(store.where("tipoffs", t -> user.equals(t.getString("userid"))))) {
                JSONObject meta = present(t);
                if (r.param("status").isEmpty() || status.contains(meta.getString("status"))) mine.add(meta);
            }
            JSONObject answer = Envelope.list(mine, r, 20);
            answer.getJSONObject("data").put("more_tipoff", moreTipOffs());
            return answer;
        });
        server.route("api/revelation/about", r -> {
            String catalogue = r.param("catalog_id", "catalogId", "catid");
            String id = r.param("id");
            List<JSONObject> others = new ArrayList<>();
            for (JSONObject t : newestFirst(store.where("tipoffs", t -> t.getIntValue("status") == 1
                    && catalogue.equals(t.getString("catalog_id")) && !id.equals(t.getString("id"))))) {
                others.add(present(t));
            }
            return Envelope.list(others, r, 10);
        });
        server.route("api/revelation", r -> {
            String id = r.segment(0).isEmpty() ? r.param("id") : r.segment(0);
            JSONObject t = store.find("tipoffs", "id", id);
            String user = r.param("userid", "uid", "user_id");
            if (t == null || (t.getIntValue("status") != 1 && !t.getString("userid").equals(user))) return Envelope.fail("No such tip-off");
            return Envelope.ok(present(t));
        });
    }

    /** A stored tip-off (status 0 waiting, 1 published) as the app's tip-off rows and detail read it. */
    private JSONObject present(JSONObject t) {
        JSONObject o = new JSONObject(true);
        o.put("id", t.getLongValue("id"));
        o.put("catalogId", t.getIntValue("catalog_id"));
        JSONObject catalogue = store.find("tipoff_catalogues", "id", t.getString("catalog_id"));
        o.put("catalogName", catalogue == null ? "" : catalogue.getString("name"));
        JSONObject user = store.find("users", "userid", t.getString("userid"));
        o.put("avatar", user == null ? "" : user.getString("avatar"));
        o.put("nickName", t.getString("nickname"));
        o.put("title", t.getString("title"));
        o.put("summary", t.getString("content"));
        o.put("content", t.getString("content"));
        JSONArray images = t.getJSONArray("images") == null ? new JSONArray() : t.getJSONArray("images");
        o.put("image", images);
        o.put("logo", images.isEmpty() ? "" : images.getString(0));
        JSONArray videos = new JSONArray();
        String video = t.getString("video");
        if (video != null && !video.isEmpty()) {
            JSONObject v = new JSONObject(true);
            v.put("poster", o.getString("logo"));
            JSONArray address = new JSONArray();
            JSONObject hd = new JSONObject(true);
            hd.put("title", "HD");
            hd.put("url", video);
            address.add(hd);
            v.put("mp4Address", address);
            v.put("ANDROID", address);
            videos.add(v.toJSONString());
        }
        o.put("video", videos);
        o.put("location", t.getString("address"));
        o.put("replyContent", t.getString("reply"));
        o.put("addTime_format", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(t.getLongValue("created") * 1000)));
        o.put("status", t.getIntValue("status") + 1);
        return o;
    }

    /** The tip-off catalogues as [{id, name}]. */
    static JSONArray catalogues(Store store) {
        JSONArray list = new JSONArray();
        for (JSONObject c : store.all("tipoff_catalogues")) {
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("name", c.getString("name"));
            list.add(o);
        }
        return list;
    }

    /** Keeps the request's files under files/ and answers [{url, filename}], or null when none was sent. */
    static JSONArray keep(Store store, Request r) {
        if (r.files.isEmpty()) return null;
        JSONArray out = new JSONArray();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String original = f.getKey().substring(f.getKey().lastIndexOf('/') + 1);
            String name = System.currentTimeMillis() + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
            store.putFile(name, f.getValue());
            JSONObject o = new JSONObject(true);
            o.put("url", store.object("config").getJSONObject("host").getString("api") + "files/" + name);
            o.put("filename", original);
            out.add(o);
        }
        return out;
    }

    /** {state, message, data:[{url, filename}]}; state as the caller reads it (200 / 500 or true / false). */
    private Object uploaded(Request r, Object success, Object failure) {
        JSONArray files = keep(store, r);
        JSONObject o = new JSONObject(true);
        o.put("state", files == null ? failure : success);
        o.put("message", files == null ? "No file was sent" : "OK");
        if (files != null) o.put("data", files);
        return o;
    }

    /** {returnCode, returnDesc[, returnData]} of the CMS tip-off service. */
    private static JSONObject cms(String code, String description, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("returnCode", code);
        o.put("returnDesc", description);
        if (data != null) o.put("returnData", data);
        return o;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("created")).reversed());
        return out;
    }
}
