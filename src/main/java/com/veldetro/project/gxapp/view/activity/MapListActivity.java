package com.veldetro.project.gxapp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.MapListResponse;
import com.veldetro.project.gxapp.model.beans.MapResponse;
import com.veldetro.project.gxapp.model.tag.NewsType;
import com.veldetro.project.gxapp.view.activity.live.LiveInfoActivity;
import com.veldetro.project.gxapp.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The news under a tapped map marker or cluster (extra "" = MapListResponse); a tap opens the
 * live room or the detail, as the map's ticker does.
 */
public class MapListActivity extends BaseActivity {
    ListView listView;
    /**
     * Kept in the same order as the titles, so a tapped position indexes both lists.
     */
    private final List<MapResponse.ReturnDataBean.ArticleListBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_gx_map_list;
    }

    @Override
    public void initView() {
        setTitle("附近新闻");
        listView = (ListView) findViewById(R.id.listView);
        // The extra is read under the empty-string key. If it is missing or has no rows, the list
        // stays empty.
        MapListResponse response = getIntent().getParcelableExtra("");
        if (response != null && response.getListBeans() != null) {
            list.addAll(response.getListBeans());
        }
        List<String> titles = new ArrayList<>();
        for (MapResponse.ReturnDataBean.ArticleListBean bean : list) {
            titles.add(bean.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapResponse.ReturnDataBean.ArticleListBean bean = list.get(position);
                Intent intent = new Intent();
                // Both LIVE and LIVE1 open the live room; every other type opens the detail
                // screen.
                if (bean.getType() == NewsType.LIVE || bean.getType() == NewsType.LIVE1) {
                    intent.setClass(MapListActivity.this, LiveInfoActivity.class);
                } else {
                    // The detail screen is named by a string, so renaming that class only fails
                    // when a row is tapped.
                    intent.setClassName(MapListActivity.this, "com.veldetro.project.gxapp.view.activity.VideoActivity");
                }
                // Both targets get the item id under the empty-string key.
                intent.putExtra("", bean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
    }
}
