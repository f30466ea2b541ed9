/*
 * Turns fastjson arrays from the activities API into lists of model objects: activities, banners
 * with their nested activity point, and ads. Each method walks the array by index, builds one new
 * object per element and copies named string fields into it. The output keeps the input order.
 */
package com.evvaren.app.core.activities.model;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;

public class ActivitiesHelper {

    /**
     * Keys that are missing give null. listBackgroundImg alone is wrapped in String.valueOf, so a
     * missing value becomes the text "null". ParseException is declared, so callers must handle
     * it.
     */
    public ArrayList<Activities> parseList(JSONArray data) throws ParseException {
        final ArrayList<Activities> list = new ArrayList<>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            // Each element must be a JSON object for getJSONObject to return it.
            final JSONObject jsonObject = data.getJSONObject(i);
            Activities activities = new Activities();
            activities.setId(jsonObject.getString("id"));
            activities.setName(jsonObject.getString("name"));
            activities.setGroupCode(jsonObject.getString("group_code"));
            activities.setStartTime(jsonObject.getString("startTime"));
            activities.setEndTime(jsonObject.getString("endTime"));
            activities.setThumb(jsonObject.getString("thumb"));
            activities.setUrl(jsonObject.getString("url"));
            activities.setListBackgroundImg(String.valueOf(jsonObject.getString("listBackgroundImg")));
            list.add(activities);
        }
        return list;
    }

    public ArrayList<ActivitiesBanner> parseBanner(JSONArray data) {
        ArrayList<ActivitiesBanner> list = new ArrayList<>();
        int size = data.size();
        // Logs the whole incoming array before parsing.
        Log.d("parseBanner", data.toJSONString());
        for (int i = 0; i < size; i++) {
            final JSONObject jsonObject = data.getJSONObject(i);
            ActivitiesBanner banner = new ActivitiesBanner();
            // String.valueOf turns a missing banner field into the text "null", while the point
            // fields below keep a plain null.
            banner.setId(String.valueOf(jsonObject.getString("id")));
            banner.setUserId(String.valueOf(jsonObject.getString("user_id")));
            banner.setPointId(String.valueOf(jsonObject.getString("point_id")));
            banner.setImgUrl(String.valueOf(jsonObject.getString("img_url")));
            banner.setHtmlUrl(String.valueOf(jsonObject.getString("url")));
            ActivitiesPoint point = new ActivitiesPoint();
            // Every banner needs an "activity_points" object; without one pointJson is null and
            // the next line throws.
            JSONObject pointJson = (JSONObject) jsonObject.get("activity_points");
            point.setId(pointJson.getString("id"));
            point.setUserId(pointJson.getString("user_id"));
            point.setKey(pointJson.getString("point_key"));
            banner.setPoint(point);
            list.add(banner);
        }
        return list;
    }

    /**
     * Copies only id, user_id and small_img, leaving null for any key that is absent.
     */
    public ArrayList<ActivitiesAd> parseAd(JSONArray data) {
        ArrayList<ActivitiesAd> list = new ArrayList<>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            final JSONObject jsonObject = data.getJSONObject(i);
            ActivitiesAd ad = new ActivitiesAd();
            ad.setId(jsonObject.getString("id"));
            ad.setUserId(jsonObject.getString("user_id"));
            ad.setSmallImg(jsonObject.getString("small_img"));
            list.add(ad);
        }
        return list;
    }
}
