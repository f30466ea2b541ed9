package com.ixnevex.newsmodule.drama;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One episode's video as api/content/drama-info answers it (data.meta): title, poster, whether
 * comments are on, and its mp4 addresses, one per rate ({url, title}). mp4Json keeps the address
 * array for the rate chooser; mUrls stays null when the reply has no meta.
 */
public class DramaVideoHelper implements IJsonParsable {
    public boolean state;
    public boolean isComment;
    public String title;
    public String poster;
    public JSONArray mp4Json;
    public Urls mUrls;

    public static class Urls {
        public ArrayList<Address> mp4Address = new ArrayList<>();
    }

    public static class Address {
        public String url;
        public String title;
    }

    @Override
    public void readFromJson(JSONObject json) {
        state = json.optBoolean("state", false);
        JSONObject data = json.optJSONObject("data");
        JSONObject meta = data == null ? null : data.optJSONObject("meta");
        if (meta == null) {
            return;
        }
        title = meta.optString("title");
        poster = meta.optString("poster");
        // Comments are on only when meta gives exactly "1" (a number 1 also reads as "1"). "true"
        // or any other value means off.
        isComment = "1".equals(meta.optString("isComment"));
        // This is null when meta has no "mp4Address" array; the loop below then adds nothing.
        mp4Json = meta.optJSONArray("mp4Address");
        // mUrls exists whenever meta does, with an empty list if no addresses came.
        mUrls = new Urls();
        for (int i = 0; mp4Json != null && i < mp4Json.length(); i++) {
            JSONObject item = mp4Json.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item == null) continue;
            Address address = new Address();
            address.url = item.optString("url");
            address.title = item.optString("title");
            mUrls.mp4Address.add(address);
        }
    }

    @Override
    public void responseHeader(Header[] headers) {
    }
}
