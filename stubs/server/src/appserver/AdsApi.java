/*
 * Part of the stand-in for the app's own back end (see AppServer): the ad servers the app asks.
 *   GET fetch_creative?fetchtype&model&bidrequest={"ext":{"adslot_id","ssp_id"}}   the AFP/SSP ad of
 *       a slot (a column's afp_ad position_id): {return_code 0, campaign_info, direct_creatives_info:
 *       [{click_url, creative_id, creative_type, imp_url, user_define_content}]} as SSPAdModel reads
 *       it (user_define_content: JSON text {creative:{type, title, imageUrl, duration}, images:
 *       {img_1}}); a slot without an ad: return_code 1 and no creative. Data key afp_ads.
 *   GET api/ad/player?tenantid&type&catalog_id   the player's ads of that position type (1 before, 2
 *       paused, 3 after) for the column (an ad without catalog_id runs in every column):
 *       {returnCode 0, returnDesc, returnData:{totaltime, data:[{src, href, type, time}]}}
 *       (AdDataInvoker.AdDataReciver). Data key player_ads.
 * Shown ads report to imp_url, which collector/ keeps (UploadApi).
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class AdsApi {
    private final Store store;

    AdsApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("fetch_creative", r -> {
            JSONObject bid = r.param("bidrequest").trim().startsWith("{") ? JSON.parseObject(r.param("bidrequest")) : new JSONObject();
            String slot = bid.getJSONObject("ext") == null ? "" : bid.getJSONObject("ext").getString("adslot_id");
            List<JSONObject> ads = store.where("afp_ads", a -> String.valueOf(slot).equals(a.getString("adslot_id")));
            JSONObject answer = new JSONObject(true);
            answer.put("return_code", ads.isEmpty() ? 1 : 0);
            JSONArray creatives = new JSONArray();
            for (JSONObject a : ads) {
                JSONObject creative = new JSONObject(true);
                creative.put("type", a.getIntValue("creative_type"));
                creative.put("title", a.getString("title"));
                creative.put("imageUrl", a.getString("image"));
                creative.put("duration", a.getIntValue("duration"));
                JSONObject images = new JSONObject(true);
                images.put("img_1", a.getString("image"));
                JSONObject content = new JSONObject(true);
                content.put("creative", creative);
                content.put("images", images);
                JSONObject info = new JSONObject(true);
                info.put("click_url", a.getString("click_url"));
                info.put("creative_id", a.getIntValue("creative_id"));
                info.put("creative_type", a.getIntValue("creative_type"));
                info.put("imp_url", store.object("config").getJSONObject("host").getString("api") + "collector/afp/imp?creative_id=" + a.getString("creative_id"));
                info.put("is_dest", 0);
                info.put("is_download", 0);
                info.put("user_define_content", content.toJSONString());
                creatives.add(info);
            }
            if (!ads.isEmpty()) {
                JSONObject campaign = new JSONObject(true);
                campaign.put("campaign_id", ads.get(0).getIntValue("campaign_id"));
                campaign.put("start_time", 0);
                campaign.put("end_time", 0);
                answer.put("campaign_info", campaign);
            }
            answer.put("direct_creatives_info", creatives);
            return answer;
        });
        server.route("api/ad/player", r -> {
            String column = r.param("catalog_id");
            String type = r.param("type");
            List<JSONObject> ads = store.where("player_ads", a -> type.equals(a.getString("type"))
                    && (a.getString("catalog_id") == null || a.getString("catalog_id").equals(column)));
            JSONArray data = new JSONArray();
            int total = 0;
            for (JSONObject a : ads) {
                JSONObject ad = new JSONObject(true);
                for (String f : new String[]{"src", "href", "type", "time"}) ad.put(f, a.get(f));
                total += a.getIntValue("time");
                data.add(ad);
            }
            JSONObject returnData = new JSONObject(true);
            returnData.put("totaltime", total);
            returnData.put("data", data);
            JSONObject answer = new JSONObject(true);
            answer.put("returnCode", 0);
            answer.put("returnDesc", ads.isEmpty() ? "No ad" : "OK");
            answer.put("returnData", returnData);
            return answer;
        });
    }
}
