/*
 * Part of the stand-in for the app's own back end (see AppServer): the components under an
 * article's detail page (data key "detail_components": article id -> components, each {id, widget,
 * name, ...}), registered after ContentApi and LiveApi and wrapping what they answer:
 *   GET api/content/show/{id}      as ContentApi answers it, with data.components of the article;
 *       a paid article (data key "paid_articles": goodsID, price, vip_price, pay_tips; listed in no
 *       catalogue) with the counts, share url and vip_price every article carries (ContentApi)
 *   GET api/content/component?navigate_id&category&timeline
 *       for a live-list component (widget 1006, ComponentLiveListFragment): the programme week of
 *       the channel in timeline, as api/live/program answers it (LiveProgramListReciver); any other
 *       component as ContentApi answers it
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

final class DetailComponentApi {
    static final int LIVE_LIST = 1006;

    private final Store store;
    private final ContentApi articles;

    DetailComponentApi(Store store) {
        this.store = store;
        this.articles = new ContentApi(store);
    }

    void register(AppServer server) {
        AppServer.Handler show = server.route("api/content/show");
        AppServer.Handler component = server.route("api/content/component");
        AppServer.Handler programme = server.route("api/live/program");
        server.route("api/content/show", r -> {
            JSONObject answer = (JSONObject) show.handle(r);
            JSONObject paid = store.find("paid_articles", "id", ContentApi.idOf(r));
            if (!answer.getBooleanValue("state") && paid != null) answer = Envelope.ok(articles.present(paid, r.param("userid", "uid", "user_id")));
            JSONArray components = store.object("detail_components").getJSONArray(ContentApi.idOf(r));
            if (answer.getBooleanValue("state") && components != null) {
                answer.getJSONObject("data").put("components", components);
            }
            return answer;
        });
        server.route("api/content/component", r -> {
            if (isLiveList(r.param("navigate_id"))) {
                return programme.handle(Request.of("GET", "api/live/program", Collections.singletonMap("id", r.param("timeline", "vid"))));
            }
            return component.handle(r);
        });
    }

    private boolean isLiveList(String componentId) {
        for (Object list : store.object("detail_components").values()) {
            for (Object c : (JSONArray) list) {
                JSONObject o = (JSONObject) c;
                if (o.getIntValue("widget") == LIVE_LIST && componentId.equals(o.getString("id"))) return true;
            }
        }
        return false;
    }
}
