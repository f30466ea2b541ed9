package com.ixnevex.utovrplayer;

import android.os.Bundle;
import android.widget.ImageView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.renbelor.HotspotManager;
import com.renbelor.player.UVHotspot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Panorama (VR) player: the picture at "url"; the article's hotspots (id, type, path) go to the
 * panorama renderer through HotspotManager.
 */
public class Utovrplayer extends BaseBackActivity {
    HotspotManager hotspotManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlideUtils.loadUrl(getIntent().getStringExtra("url"), (ImageView) findViewById(R.id.panorama), null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        // Created before the request, so the success callback has a manager to add to.
        hotspotManager = new HotspotManager(this);
        new NewsDetailInvoker(new DataInvokeCallBack<ArticleItemReciver>() {
            @Override
            public void success(ArticleItemReciver data) {
                // An article without "hotspots" gives null. The loop then runs zero times and an
                // empty list is added.
                JSONArray spots = data.articleItem.orginDataObject.optJSONArray("hotspots");
                List<UVHotspot> hotspots = new ArrayList<>();
                for (int i = 0; spots != null && i < spots.length(); i++) {
                    JSONObject spot = spots.optJSONObject(i);
                    // Missing keys take the defaults of optString and optInt.
                    UVHotspot hotspot = new UVHotspot(spot.optString("id"), spot.optInt("type"));
                    hotspot.setPath(spot.optString("path"));
                    hotspots.add(hotspot);
                }
                hotspotManager.addHotspots(hotspots);
            }

            @Override
            public void fault(Object error) {
            }
        }).getArticleById(getIntent().getStringExtra("id"), "", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hotspots are cleared while the manager is still alive, then it is destroyed.
        hotspotManager.clearHotspots(true);
        hotspotManager.destroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.utovrplayer;
    }
}
