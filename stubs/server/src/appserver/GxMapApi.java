/*
 * Part of the stand-in for the app's own back end (see AppServer): the Guangxi module's map of
 * local articles (MapFragment). The places are "gx_map_points" ({articleId, latitude, longitude});
 * each answers with its article from "articles".
 *   GET cms_api/api/articles/getArticleList?page&pageSize[&localeFlag]   {returnData:{newsList:[{id, title,
 *       summary, logo, url, type, latitude, longitude}]}}
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class GxMapApi {
    private final Store store;

    GxMapApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("cms_api/api/articles/getArticleList", r -> {
            List<JSONObject> points = new ArrayList<>();
            for (JSONObject place : store.all("gx_map_points")) {
                JSONObject a = store.find("articles", "id", place.get("articleId"));
                if (a == null) continue;
                JSONObject o = new JSONObject(true);
                o.put("id", a.getIntValue("id"));
                o.put("title", a.getString("title"));
                o.put("summary", a.getString("summary"));
                o.put("logo", a.getString("logo"));
                o.put("url", server.baseUrl() + "api/content/show/" + a.getString("id"));
                o.put("type", a.getIntValue("type"));
                o.put("latitude", place.getString("latitude"));
                o.put("longitude", place.getString("longitude"));
                points.add(o);
            }
            Envelope.Page page = new Envelope.Page(points, r.page(), r.perPage(20));
            JSONObject returnData = new JSONObject(true);
            returnData.put("newsList", page.items);
            returnData.put("total", page.total);
            JSONObject answer = new JSONObject(true);
            answer.put("state", 200);
            answer.put("returnData", returnData);
            return answer;
        });
    }
}
