/*
 * Parses a follow-tag list response: when the base class reports success, each object in data.meta
 * becomes a FollowItem with an id, tag name and tag image, and data.paging decides whether more
 * pages exist.
 */
package com.ixnevex.model.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowDataReceiver extends BaseMessageReciver {


    /**
     * Stays false when the response has no paging object or the base class reports failure.
     */
    public boolean haveMore; // 是否有更多页

    /**
     * Appended to on each readFromJson call and never cleared here, so parsing a second page adds
     * to the items of the first.
     */
    public List<FollowItem> items = new ArrayList<>();


    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (this.state) {
            JSONObject data = json.optJSONObject("data");
            if (null != data) {
                JSONArray meta = data.optJSONArray("meta");
                if (null != meta) {
                    for (int i = 0; i < meta.length(); i++) {
                        JSONObject jobj = meta.optJSONObject(i);

                        FollowItem item = new FollowItem();
                        item.setId(jobj.optInt("id"));
                        item.setTagName(jobj.optString("tagName"));
                        item.setTagImage(jobj.optString("tagImage"));

                        items.add(item);
                    }
                }

                JSONObject paging = data.optJSONObject("paging");
                if (null != paging) {
                    int total = paging.optInt("total", 0);
                    int currentPage = paging.optInt("currentPage", 0);
                    // total is compared with the current page number, e.g. total 3 and currentPage
                    // 2 gives true, while 3 and 3 gives false; missing fields default to 0, giving
                    // false.
                    haveMore = total > currentPage;
                }
            }
        }
    }
}
