package com.ixnevex.newsmodule.drama;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A series as api/content/drama-info?id answers it (data): meta {title, profiles} and three lists
 * of parts, each part {articleid, catalogid, title}: positive (the episodes), trailer and tidbits.
 * DramaPlayActivity strings episodes and trailers (tagged TAG_YG) into one row and lists the
 * tidbits apart; mDramaInfo stays null when the reply has no meta.
 */
public class DramaHelper implements IJsonParsable {
    /** 正片 */
    public static final int TAG_ZP = 0;
    /** 预告 */
    public static final int TAG_YG = 1;
    /** 花絮 */
    public static final int TAG_HX = 2;

    public boolean state;
    public DramaInfo mDramaInfo;
    public ArrayList<DramaRelatedInfos> PositiveInfos;
    public ArrayList<DramaRelatedInfos> TrailerInfos;
    public ArrayList<DramaRelatedInfos> TidbitsInfos;

    public static class DramaInfo {
        public String title;
        /** The series' introduction, shown folded by ExpandView. */
        public String DramaProfiles;
    }

    /** One part of the series; isChoce marks the part picked (to play or to download). */
    public static class DramaRelatedInfos {
        public String articleid;
        public String catalogid;
        public String title;
        public int tag;
        /**
         * false when parsed; the page sets it to mark the chosen part.
         */
        public boolean isChoce;
    }

    @Override
    public void readFromJson(JSONObject json) {
        // state is false when the reply lacks it.
        state = json.optBoolean("state", false);
        JSONObject data = json.optJSONObject("data");
        // Without data, mDramaInfo and all three lists keep their earlier values, which are null
        // on a fresh object.
        if (data == null) {
            return;
        }
        JSONObject meta = data.optJSONObject("meta");
        if (meta != null) {
            mDramaInfo = new DramaInfo();
            mDramaInfo.title = meta.optString("title");
            mDramaInfo.DramaProfiles = meta.optString("profiles");
        }
        // After a reply with data each list is non-null, and empty when its array is missing.
        PositiveInfos = parts(data.optJSONArray("positive"), TAG_ZP);
        TrailerInfos = parts(data.optJSONArray("trailer"), TAG_YG);
        TidbitsInfos = parts(data.optJSONArray("tidbits"), TAG_HX);
    }

    private static ArrayList<DramaRelatedInfos> parts(JSONArray array, int tag) {
        ArrayList<DramaRelatedInfos> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item == null) continue;
            DramaRelatedInfos info = new DramaRelatedInfos();
            info.articleid = item.optString("articleid");
            info.catalogid = item.optString("catalogid");
            info.title = item.optString("title");
            // The tag goes on every part, so trailers stay recognisable once strung into one row
            // with the episodes.
            info.tag = tag;
            list.add(info);
        }
        return list;
    }

    @Override
    public void responseHeader(Header[] headers) {
    }
}
