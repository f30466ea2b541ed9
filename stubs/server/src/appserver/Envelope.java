/*
 * Part of the stand-in for the app's own back end (see AppServer): the answer envelopes that the
 * app's parsers read (BaseMessageReciver: state, message, error.description; ArticleListData and
 * the Retrofit results: data.meta and data.paging; SearchMsgReciver and the comment lists: a
 * top-level data array with paging or page/pages/total).
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class Envelope {
    private Envelope() {
    }

    /** {state:true, time, data:{meta}} */
    public static JSONObject ok(Object meta) {
        JSONObject data = new JSONObject(true);
        data.put("meta", meta);
        return withData(data);
    }

    /** {state:true, time, data} with data as given. */
    public static JSONObject withData(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("state", true);
        o.put("time", System.currentTimeMillis());
        o.put("data", data);
        return o;
    }

    /** {state:false, message, error:{description}} */
    public static JSONObject fail(String description) {
        JSONObject o = new JSONObject(true);
        o.put("state", false);
        o.put("time", System.currentTimeMillis());
        o.put("message", description);
        JSONObject error = new JSONObject(true);
        error.put("description", description);
        o.put("error", error);
        return o;
    }

    /** One page of items: {currentPage, lastPage, perPage, total} and the items on that page. */
    public static final class Page {
        public final JSONArray items = new JSONArray();
        public final JSONObject paging = new JSONObject(true);
        public final int page;
        public final int pages;
        public final int total;

        public Page(List<JSONObject> all, int page, int perPage) {
            total = all.size();
            pages = Math.max(1, (total + perPage - 1) / perPage);
            this.page = page;
            for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) items.add(all.get(i));
            paging.put("currentPage", page);
            paging.put("lastPage", pages);
            paging.put("perPage", perPage);
            paging.put("total", total);
        }
    }

    /** {state, data:{meta:[...], paging}} as ArticleListData and the Retrofit list results read it. */
    public static JSONObject list(List<JSONObject> all, Request r, int perPage) {
        Page p = new Page(all, r.page(), r.perPage(perPage));
        JSONObject data = new JSONObject(true);
        data.put("meta", p.items);
        data.put("paging", p.paging);
        JSONObject o = withData(data);
        o.put("more", p.page < p.pages);
        o.put("total", p.total);
        return o;
    }

    /** {state, data:[...], paging, page, pages, total} as SearchMsgReciver and CommentListDataReciver read it. */
    public static JSONObject flatList(List<JSONObject> all, Request r, int perPage) {
        Page p = new Page(all, r.page(), r.perPage(perPage));
        JSONObject o = withData(p.items);
        o.put("paging", p.paging);
        o.put("page", p.page);
        o.put("pages", p.pages);
        o.put("total", p.total);
        o.put("more", p.page < p.pages);
        return o;
    }
}
