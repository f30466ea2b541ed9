/*
 * Part of the stand-in for the app's own back end (see AppServer): a self-media account's own
 * page (MediaAuthorDetailActivity, AuthorMenuUtils, LanmeLorMenuItemFragment). The account is a
 * record of "authors"; its articles are those whose referName is its name; its menus are the
 * "author_menus" entry of its id ({top_menu, bottom_menu} of {id, name, type, link, children}).
 *   GET api/spider/author?author_id&token        {data:{meta:{userName, userImage, description,
 *       dynamicNumber, fansNumber, personHomePageUrl, hasAttention, attribute:{messageUserId}}}} (hasAttention
 *       for the token's user; messageUserId, the account's IM identifier for private messages, when it has one)
 *   GET api/spider/author-menu?author_id         {data:{meta:{top_menu, bottom_menu}}}
 *   GET api/spider/author-menu/content?author_id&menu_id&page   {data:{meta:{article:[...]}, paging}}
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AuthorPageApi {
    private final Store store;

    AuthorPageApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/spider/author-menu/content", r -> {
            JSONObject author = store.find("authors", "id", r.param("author_id", "authorId"));
            if (author == null) return Envelope.fail("No such account");
            List<JSONObject> articles = new ArrayList<>();
            for (JSONObject a : store.where("articles", a -> author.getString("userName").equals(a.getString("referName")))) {
                JSONObject row = new JSONObject(true);
                row.put("id", a.getLongValue("id"));
                row.put("type", a.getIntValue("type"));
                row.put("title", a.getString("title"));
                row.put("summary", a.getString("summary"));
                row.put("logo", a.getString("logo"));
                row.put("refername", a.getString("referName"));
                row.put("publishDate_format", a.getString("publishdate"));
                row.put("hitCount", a.getIntValue("hitCount"));
                row.put("image_counts", a.getIntValue("image_counts"));
                articles.add(row);
            }
            Envelope.Page p = new Envelope.Page(articles, r.page(), r.perPage(20));
            JSONObject meta = new JSONObject(true);
            meta.put("article", p.items);
            JSONObject data = new JSONObject(true);
            data.put("meta", meta);
            data.put("paging", p.paging);
            return Envelope.withData(data);
        });
        server.route("api/spider/author-menu", r -> {
            JSONObject menus = store.object("author_menus").getJSONObject(r.param("author_id", "authorId"));
            if (menus == null) return Envelope.fail("No menu");
            return Envelope.ok(menus);
        });
        server.route("api/spider/author", r -> {
            String id = r.segment(0).isEmpty() ? r.param("author_id", "authorId", "id") : r.segment(0);
            JSONObject author = store.find("authors", "id", id);
            if (author == null) return Envelope.fail("No such account");
            String token = r.param("token", "access_token");
            JSONObject user = token.isEmpty() ? null : store.find("users", "token", token);
            String uid = user == null ? "" : user.getString("userid");
            JSONObject meta = new JSONObject(true);
            meta.put("userName", author.getString("userName"));
            meta.put("userNickName", author.getString("userName"));
            meta.put("userImage", author.getString("userImage"));
            meta.put("description", author.getString("description"));
            meta.put("dynamicNumber", author.getLongValue("dynamicNumber"));
            meta.put("fansNumber", author.getLongValue("fansNumber"));
            meta.put("personHomePageUrl", server.baseUrl() + "page/author/" + id);
            meta.put("hasAttention", !uid.isEmpty() && !store.where("attentions",
                    f -> uid.equals(f.getString("userid")) && id.equals(f.getString("author"))).isEmpty());
            JSONObject attribute = new JSONObject(true);
            attribute.put("messageUserId", author.getString("messageUserId"));
            meta.put("attribute", attribute);
            return Envelope.ok(meta);
        });
    }
}
