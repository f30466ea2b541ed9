/*
 * Part of the stand-in for the app's own back end (see AppServer): series (type 14 articles) as
 * the drama page reads them, from the data keys "dramas" and "drama_parts". It answers
 * api/content/drama-info in both of the app's forms (registered after ContentApi, so it takes the
 * path over):
 *   GET api/content/drama-info?id                     the series: data {meta:{title, profiles},
 *       positive, trailer, tidbits}, each part {articleid, catalogid, title} (DramaHelper)
 *   GET api/content/drama-info?article_id&catalog_id  one part's video: data {meta:{title, poster,
 *       isComment, mp4Address:[{url, title}]}} (DramaVideoHelper: DramaItemVideoUtils,
 *       DramaDownloadActivity, DownloadManagers)
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

final class DramaApi {
    private final Store store;

    DramaApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/content/drama-info", r -> {
            String catalogue = r.param("catalog_id", "catalogid");
            if (!catalogue.isEmpty()) {
                String part = r.param("article_id", "articleid");
                JSONObject found = store.find("drama_parts", "articleid", part);
                if (found == null || !catalogue.equals(found.getString("catalogid"))) {
                    return Envelope.fail("no part " + part + " in series " + catalogue);
                }
                return Envelope.ok(found);
            }
            String id = ContentApi.idOf(r);
            JSONObject series = store.find("dramas", "id", id);
            if (series == null) return Envelope.fail("no series " + id);
            JSONObject data = new JSONObject(true);
            JSONObject meta = new JSONObject(true);
            meta.put("title", series.getString("title"));
            meta.put("profiles", series.getString("profiles"));
            data.put("meta", meta);
            data.put("positive", series.getJSONArray("positive"));
            data.put("trailer", series.getJSONArray("trailer"));
            data.put("tidbits", series.getJSONArray("tidbits"));
            return Envelope.withData(data);
        });
    }
}
