/*
 * Part of the stand-in for the app's own back end (see AppServer): articles of every type the
 * app opens (1 image-text, 2 gallery, 3 video live, 4 link, 5 VOD, 10/11 audio live/VOD,
 * 14 series, 15 micro-live). Counts (hits, comments, likes) are computed from what was posted.
 *   GET api/content/list/{catalogueId}?page&perPage   {data:{meta:[...], paging, show_switch, navigate}},
 *       newest first; a column holding live channels (articles of type 3 or 10 whose vid is a
 *       channel) also gets data.week, the seven days round today (NavLiveData: date yyyyMMdd,
 *       title the weekday, summary MM-dd, week_en_short, week_en, week_num), and a catalogue's
 *       politics_spider_list_style (the offices list's look) goes in data as it is, and so does a link
 *       or shop column's url (its page, as NavigateLinkFragment and YouZanNavigateWebFragment read it)
 *   GET api/content/show/{id}[?userid]               {data:{meta:article}}, counts one read
 *   GET api/content/search?keyword&page&perPage      {data:[...], paging} by title, summary or keyword
 *   GET api/content/hot-search?type                  {data:{hotWord:[{hotName, addTime, orderFlag}],
 *       hotArticle:[articles with addTime, orderFlag]}} (HotSearchMsgReciver): the keywords of the
 *       most read articles and those articles; type 1 words only, 2 articles only
 *   GET api/content/related/{id}                     articles sharing a keyword
 *   GET api/content/component?navigate_id&category   the same for the article whose id is in
 *       category (BaseRelatedView's related-videos component)
 *   GET api/content/special/{catalogueId}            {data:{special:catalogue, meta:[...]}}; for an album
 *       (an article of type 10 video or 11 audio listing its episodes) {special:{name, logo, prop1}, meta:
 *       its episodes}, as AlbumFragment reads it; in a list an album carries catid and catname (AlbumListData)
 *   GET api/content/drama-info?id                    the series and its episodes
 *   GET api/content/micro-live/{id}?order            {data:{meta:{liveType, lives, liveTops, livesType3,
 *       maxid}, paging:{currentPage, last_page}, refresh_time}} (MicroLiveDetailData): the posts,
 *       newest first (order asc: oldest first), the pinned ones, and the live's own title, summary
 *       and poster; liveType is the article's live_type ("2" a video live, else pictures)
 *   GET api/content/special-effect/{id}?param&page    the second floor of a column: the articles of the
 *       catalogue that param names (else the id), as a list
 *   POST api/content/read (id)                       counts one read
 * Every article carries interactionCount (comments and likes), its share address url (its own
 * page for a link, else share/{id}) and, when it has a price, vip_price (its own, else the price).
 *   GET share/{id}                                   the article's share page (HTML)
 *   GET api/content/support?id&userid[&type]          like count and whether the user likes it
 *       (is_support, as SupportReciver reads it; type 5 a tip-off); with batch=1 and a comma
 *       list of ids: data {id: 1 liked | 0} (NewsListDataInvoker)
 *   POST|DELETE api/content/support (id, userid)     like / unlike, once per user
 *   GET api/search/app?keyword                       catalogues (app sections) whose name matches
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ContentApi {
    private final Store store;

    ContentApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/content/list", r -> {
            String catalogue = r.segment(0).isEmpty() ? r.param("catid", "catalog_id", "id") : r.segment(0);
            List<JSONObject> found = newestFirst(store.where("articles", a -> inCatalogue(a, catalogue)));
            JSONObject answer = Envelope.list(present(found, r), r, 20);
            JSONObject data = answer.getJSONObject("data");
            data.put("show_switch", store.object("config").getJSONObject("show_switch"));
            JSONObject column = store.find("catalogues", "id", catalogue);
            if (column != null) {
                data.put("navigate", column);
                if (column.containsKey("url")) data.put("url", column.get("url")); // a link or shop column's page
                if (column.containsKey("politics_spider_list_style")) data.put("politics_spider_list_style", column.get("politics_spider_list_style"));
                // a tip-off form's catalogue: its fields (BaoLiaoLayerField) as the meta
                if (column.containsKey("tipoff_form")) data.put("meta", column.get("tipoff_form"));
            }
            if (found.stream().anyMatch(a -> (a.getIntValue("type") == 3 || a.getIntValue("type") == 10)
                    && store.find("live_channels", "id", a.getString("vid")) != null)) {
                data.put("week", week());
            }
            return answer;
        });
        server.route("api/content/show", r -> {
            String id = idOf(r);
            if (store.update("articles", "id", id, a -> a.put("hitCount", a.getLongValue("hitCount") + 1)) == null) {
                return Envelope.fail("no article " + id);
            }
            return Envelope.ok(present(store.find("articles", "id", id), r.param("userid", "uid", "user_id")));
        });
        server.route("api/content/search", r -> {
            String keyword = r.param("keyword", "query", "keywords", "key", "word", "title").toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) return Envelope.fail("keyword is empty");
            List<JSONObject> found = newestFirst(store.where("articles", a -> matches(a, keyword)));
            return Envelope.flatList(present(found, r), r, 20);
        });
        server.route("api/content/hot-search", r -> {
            List<JSONObject> byHits = store.all("articles");
            byHits.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("hitCount")).reversed());
            Map<String, JSONObject> words = new LinkedHashMap<>();
            for (JSONObject a : byHits) {
                JSONArray kws = a.getJSONArray("keyword");
                for (int i = 0; kws != null && i < kws.size(); i++) {
                    words.computeIfAbsent(kws.getString(i), k -> {
                        JSONObject w = new JSONObject(true);
                        w.put("hotName", k);
                        w.put("addTime", a.getString("publishdate"));
                        return w;
                    });
                }
            }
            JSONArray hotWord = new JSONArray();
            JSONArray hotArticle = new JSONArray();
            String type = r.param("type");
            if (!"2".equals(type)) {
                for (JSONObject w : words.values()) {
                    if (hotWord.size() == 10) break;
                    w.put("orderFlag", hotWord.size() + 1);
                    hotWord.add(w);
                }
            }
            if (!"1".equals(type)) {
                for (JSONObject a : present(byHits.subList(0, Math.min(5, byHits.size())), r)) {
                    a.put("addTime", a.getString("publishdate"));
                    a.put("orderFlag", hotArticle.size() + 1);
                    hotArticle.add(a);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("hotWord", hotWord);
            data.put("hotArticle", hotArticle);
            return Envelope.withData(data);
        });
        server.route("api/content/related", r -> related(idOf(r), r));
        // BaseRelatedView asks a component's related list with the article's id as category.
        server.route("api/content/component", r -> related(r.param("category", "article_id"), r));
        server.route("api/content/special", r -> {
            String catalogue = idOf(r);
            JSONObject album = store.find("articles", "id", catalogue);
            if (album != null && album.containsKey("episodes")) return album(album, r);
            JSONObject special = store.find("catalogues", "id", catalogue);
            if (special == null) return Envelope.fail("no topic " + catalogue);
            JSONObject answer = Envelope.list(present(newestFirst(store.where("articles", a -> inCatalogue(a, catalogue))), r), r, 20);
            answer.getJSONObject("data").put("special", special);
            return answer;
        });
        server.route("api/content/drama-info", r -> {
            JSONObject article = store.find("articles", "id", idOf(r));
            if (article == null || article.getJSONObject("drama") == null) return Envelope.fail("no series " + idOf(r));
            return Envelope.ok(article.getJSONObject("drama"));
        });
        server.route("api/content/micro-live", r -> {
            JSONObject article = store.find("articles", "id", idOf(r));
            if (article == null || article.getJSONArray("micro_live") == null) return Envelope.fail("no micro-live " + idOf(r));
            List<JSONObject> lives = new ArrayList<>();
            JSONArray liveTops = new JSONArray();
            long maxid = 0;
            for (int i = 0; i < article.getJSONArray("micro_live").size(); i++) {
                JSONObject post = article.getJSONArray("micro_live").getJSONObject(i);
                JSONObject live = new JSONObject(true);
                live.put("content", post.getString("content"));
                live.put("publishtime", post.getString("time"));
                live.put("publishdate_format", format(post.getString("time")));
                live.put("type", post.getIntValue("type"));
                live.put("topflag", post.getIntValue("topflag"));
                live.put("image", post.getJSONArray("images") == null ? new JSONArray() : post.getJSONArray("images"));
                live.put("videopath", post.getString("video") == null ? "" : post.getString("video"));
                maxid = Math.max(maxid, post.getLongValue("id"));
                if (live.getIntValue("topflag") == 1) liveTops.add(live);
                lives.add(live);
            }
            lives.sort(Comparator.comparing((JSONObject l) -> l.getString("publishtime")));
            if (!"asc".equals(r.param("order"))) java.util.Collections.reverse(lives);
            Envelope.Page page = new Envelope.Page(lives, r.page(), r.perPage(20));
            JSONObject own = new JSONObject(true);
            own.put("title", article.getString("title"));
            own.put("summary", article.getString("summary"));
            own.put("content", article.getString("summary"));
            own.put("imagepath", article.getString("logo"));
            own.put("videopath", article.getString("micro_video") == null ? "" : article.getString("micro_video"));
            JSONArray livesType3 = new JSONArray();
            livesType3.add(own);
            JSONObject meta = new JSONObject(true);
            meta.put("liveType", article.getString("live_type") == null ? "1" : article.getString("live_type"));
            meta.put("lives", page.items);
            meta.put("liveTops", liveTops);
            meta.put("livesType3", livesType3);
            meta.put("maxid", String.valueOf(maxid));
            JSONObject paging = new JSONObject(true);
            paging.put("currentPage", page.page);
            paging.put("last_page", page.pages);
            JSONObject data = new JSONObject(true);
            data.put("meta", meta);
            data.put("paging", paging);
            data.put("refresh_time", article.getIntValue("refresh_time"));
            return Envelope.withData(data);
        });
        server.route("share", r -> {
            JSONObject a = store.find("articles", "id", r.segment(0));
            String html = a == null ? "<html><body><p>Not found</p></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + a.getString("title") + "</title></head><body><h1>"
                    + a.getString("title") + "</h1><p>" + a.getString("summary") + "</p></body></html>";
            return new AppServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        server.route("api/content/special-effect", r -> {
            String catalogue = r.param("param").isEmpty() ? idOf(r) : r.param("param");
            if (store.find("catalogues", "id", catalogue) == null) return Envelope.fail("no column " + catalogue);
            return Envelope.list(present(newestFirst(store.where("articles", a -> inCatalogue(a, catalogue))), r), r, 20);
        });
        server.route("api/content/read", r -> {
            JSONObject a = store.update("articles", "id", idOf(r), o -> o.put("hitCount", o.getLongValue("hitCount") + 1));
            if (a == null) return Envelope.fail("no article " + idOf(r));
            JSONObject meta = new JSONObject(true);
            meta.put("id", a.get("id"));
            meta.put("hitCount", a.getLongValue("hitCount"));
            return Envelope.ok(meta);
        });
        AppServer.Handler searchApp = r -> {
            String keyword = r.param("keyword", "query", "keywords", "key", "word").toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) return Envelope.fail("keyword is empty");
            return Envelope.flatList(store.where("catalogues", c -> c.getString("name").toLowerCase(Locale.ROOT).contains(keyword)), r, 3);
        };
        server.route("api/search/app", searchApp);
        server.route("api/app/search", searchApp);
        server.route("api/content/support", r -> {
            String user = r.param("userid", "uid", "user_id", "device_flag", "deviceid");
            // type 5 is a tip-off (BaoLiaoDetailActivity); the rest are articles.
            boolean tipoff = "5".equals(r.param("type"));
            String kind = tipoff ? "tipoff" : "article";
            if ("1".equals(r.param("batch"))) {
                JSONObject data = new JSONObject(true);
                for (String id : idOf(r).split(",")) {
                    if (!id.trim().isEmpty()) data.put(id.trim(), Likes.has(store, kind, id.trim(), user) ? 1 : 0);
                }
                return Envelope.withData(data);
            }
            String id = idOf(r);
            if (store.find(tipoff ? "tipoffs" : "articles", "id", id) == null) return Envelope.fail("no " + kind + " " + id);
            if (user.isEmpty() && !"GET".equals(r.method)) return Envelope.fail("who likes it is not given");
            boolean ok = "GET".equals(r.method) || Likes.set(store, kind, id, user, !r.isDelete());
            if (!ok) return Envelope.fail(r.isDelete() ? "not liked yet" : "already liked");
            JSONObject meta = new JSONObject(true);
            meta.put("id", id);
            meta.put("supportCount", tipoff ? Likes.count(store, kind, id) : present(store.find("articles", "id", id), user).get("supportCount"));
            meta.put("isSupport", Likes.has(store, kind, id, user) ? 1 : 0);
            meta.put("is_support", meta.get("isSupport"));
            JSONObject answer = Envelope.ok(meta);
            // the like itself is read as data.supportCount (AddLikeDataInvoke), its status as data.meta
            answer.getJSONObject("data").put("supportCount", meta.get("supportCount"));
            return answer;
        });
    }

    private JSONObject related(String id, Request r) {
        JSONObject article = store.find("articles", "id", id);
        if (article == null) return Envelope.fail("no article " + id);
        JSONArray kws = article.getJSONArray("keyword");
        List<JSONObject> found = newestFirst(store.where("articles", a -> !a.getString("id").equals(article.getString("id"))
                && shareKeyword(a.getJSONArray("keyword"), kws)));
        return Envelope.list(present(found, r), r, 10);
    }

    /** An album as AlbumFragment reads it: the album as data.special, its episodes in their order as data.meta. */
    private JSONObject album(JSONObject album, Request r) {
        List<JSONObject> episodes = new ArrayList<>();
        for (Object id : album.getJSONArray("episodes")) episodes.add(store.find("articles", "id", id));
        JSONObject special = new JSONObject(true);
        special.put("name", album.getString("title"));
        special.put("logo", album.getString("logo"));
        special.put("prop1", album.getString("summary"));
        JSONObject answer = Envelope.list(present(episodes, r), r, 20);
        answer.getJSONObject("data").put("special", special);
        return answer;
    }

    static String idOf(Request r) {
        return r.segment(0).isEmpty() ? r.param("id", "articleId", "article_id", "contentId", "newsid") : r.segment(0);
    }

    static boolean inCatalogue(JSONObject article, String catalogue) {
        JSONArray catalogs = article.getJSONArray("catalogs");
        return catalogs != null && catalogs.contains(catalogue);
    }

    private static boolean matches(JSONObject a, String keyword) {
        if (a.getString("title").toLowerCase(Locale.ROOT).contains(keyword)) return true;
        if (String.valueOf(a.getString("summary")).toLowerCase(Locale.ROOT).contains(keyword)) return true;
        JSONArray kws = a.getJSONArray("keyword");
        for (int i = 0; kws != null && i < kws.size(); i++) if (kws.getString(i).toLowerCase(Locale.ROOT).contains(keyword)) return true;
        return false;
    }

    private static boolean shareKeyword(JSONArray a, JSONArray b) {
        if (a == null || b == null) return false;
        for (Object o : a) if (b.contains(o)) return true;
        return false;
    }

    static List<JSONObject> newestFirst(List<JSONObject> articles) {
        articles.sort(Comparator.comparing((JSONObject a) -> String.valueOf(a.getString("publishdate"))).reversed());
        return articles;
    }

    private List<JSONObject> present(List<JSONObject> articles, Request r) {
        String user = r.param("userid", "uid", "user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : articles) out.add(present(a, user));
        return out;
    }

    /** The article as the app reads it, with counts computed from comments, likes and reads. */
    JSONObject present(JSONObject a, String user) {
        String id = a.getString("id");
        long comments = store.where("comments", c -> id.equals(c.getString("topicid"))).size();
        long likes = store.where("likes", l -> "article".equals(l.getString("kind")) && id.equals(l.getString("target"))).size();
        a.put("commentCount", comments);
        a.put("commentCount_format", String.valueOf(comments));
        a.put("supportCount", a.getLongValue("supportCount") + likes);
        a.put("hitCount_format", String.valueOf(a.getLongValue("hitCount")));
        a.put("isSupport", Likes.has(store, "article", id, user) ? 1 : 0);
        a.put("interactionCount", comments + a.getLongValue("supportCount"));
        if (a.getString("url") == null) a.put("url", store.object("config").getJSONObject("host").getString("api") + "share/" + id);
        if (a.containsKey("price") && a.getString("vip_price") == null) a.put("vip_price", a.getString("price"));
        JSONArray catalogs = a.getJSONArray("catalogs");
        if (catalogs != null && !catalogs.isEmpty()) a.put("catalogId", Integer.parseInt(catalogs.getString(0)));
        a.put("publishdate_format", format(a.getString("publishdate")));
        // an album (its episodes listed) is read by the album column as a catalogue (AlbumListData)
        if (a.containsKey("episodes")) {
            a.put("catid", id);
            a.put("catname", a.getString("title"));
        }
        return a;
    }

    /** The seven days round today as the live column's day list reads them (NavDateItem). */
    static JSONArray week() {
        JSONArray week = new JSONArray();
        for (int d = -3; d <= 3; d++) {
            java.time.LocalDate day = java.time.LocalDate.now().plusDays(d);
            JSONObject item = new JSONObject(true);
            item.put("date", day.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            item.put("title", day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH));
            item.put("summary", day.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
            item.put("week_en_short", item.get("title"));
            item.put("week_en", day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
            item.put("week_num", String.valueOf(day.getDayOfWeek().getValue()));
            week.add(item);
        }
        return week;
    }

    /** "2026-12-10 09:30:00" -> "12-10 09:30" */
    static String format(String date) {
        if (date == null) return "";
        try {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
