/*
 * Part of the stand-in for the app's own back end (see AppServer): app config, navigation and
 * fixed pages.
 *   GET api/configuration          config (frame, colours, hosts, app.tenantid) with data.navigate = top catalogues
 *   GET api/navigate/{id}          second-level navigation: {state, data:[children of catalogue id]}
 *   GET api/catalog/{id}           the same, for getNavigateChildren
 *   GET api/other-interface        the "other config" (hosts, placeholders, switches)
 *   GET api/about/{name}           a page of the data file (statement, slogan, introduce, privacy, agreement)
 *   GET api/privacy-policy         the privacy page
 *   GET page/{name}.html           a page as HTML
 *   GET api/weather?city           the weather of that city (or of "Default")
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

final class ConfigApi {
    private final Store store;

    ConfigApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/configuration", r -> {
            JSONObject config = store.object("config");
            config.put("navigate", navigate("0"));
            return Envelope.withData(config);
        });
        server.route("api/navigate", r -> Envelope.withData(navigate(id(r))));
        server.route("api/catalog", r -> Envelope.withData(navigate(id(r))));
        server.route("api/other-interface", r -> Envelope.withData(store.object("other_config")));
        server.route("api/about", r -> page(r.segment(0)));
        server.route("api/privacy-policy", r -> page("privacy"));
        server.route("api/weather", r -> {
            JSONObject weather = store.find("weather", "city", r.param("city", "cityname", "area"));
            return Envelope.ok(weather != null ? weather : store.find("weather", "city", "Default"));
        });
        server.route("page", r -> {
            JSONObject page = store.find("pages", "name", r.segment(0).replace(".html", ""));
            String html = page == null ? "<html><body><p>Not found</p></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + page.getString("title") + "</title></head><body><h1>"
                    + page.getString("title") + "</h1>" + page.getString("content") + "</body></html>";
            return new AppServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static String id(Request r) {
        return r.segment(0).isEmpty() ? r.param("id", "catid", "catalog_id", "parentId") : r.segment(0);
    }

    /** The catalogues under parent, each with its own children (three_navigate when it has any). */
    JSONArray navigate(String parent) {
        JSONArray out = new JSONArray();
        for (JSONObject c : store.where("catalogues", o -> parent.equals(o.getString("parent")))) {
            List<JSONObject> children = store.where("catalogues", o -> c.getString("id").equals(o.getString("parent")));
            if (!children.isEmpty() && !"0".equals(parent)) {
                JSONObject three = new JSONObject(true);
                three.put("parent", c.getString("id"));
                three.put("children", children);
                c.put("three_navigate", three);
            }
            out.add(c);
        }
        return out;
    }

    private Object page(String name) {
        JSONObject page = store.find("pages", "name", name);
        return page == null ? Envelope.fail("no page " + name) : Envelope.ok(page);
    }
}
