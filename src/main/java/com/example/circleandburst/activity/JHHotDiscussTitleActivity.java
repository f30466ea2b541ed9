package com.example.circleandburst.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.adapter.JHCommunityHotDiscussSelectAdapter;
import com.example.circleandburst.bean.JHCommunityMainHotBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.net.JHRequestCallBack;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.example.circleandburst.utils.JHToastUtils;

import java.util.HashMap;

/**
 * Pick the hot discussion a new post belongs to; returns HOT_ID and HOT_NAME.
 */
public class JHHotDiscussTitleActivity extends JHBaseActivity implements JHRequestCallBack {
    /**
     * These are the result extra keys the caller reads. HOT_ID carries the record's circleHotId
     * and HOT_NAME carries its title.
     */
    public static final String HOT_ID = "hot_discuss_id";
    public static final String HOT_NAME = "hot_discuss_name";
    /** All topics on one page. */
    private static final int PAGE_SIZE = 50;

    private ListView mLvTitle;
    private JHCommunityHotDiscussSelectAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("选择话题");
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLvTitle = findViewById(R.id.lv_list);
        mAdapter = new JHCommunityHotDiscussSelectAdapter(this);
        mLvTitle.setAdapter(mAdapter);
        mLvTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list stays empty until dataBack fills the adapter, so any clickable position
                // holds a hot discussion record.
                JHCommunityMainHotBean.DataBean.PageRecordsBean bean =
                        (JHCommunityMainHotBean.DataBean.PageRecordsBean) mAdapter.getItem(position);
                Intent data = new Intent();
                data.putExtra(HOT_ID, bean.getCircleHotId());
                data.putExtra(HOT_NAME, bean.getTitle());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Only page 1 of 50 topics is ever requested. Nothing here loads further pages, so any
        // topics past 50 cannot be picked.
        params.put("pageSize", "" + PAGE_SIZE);
        params.put("pageNumber", "1");
        // The groupId kept in preferences selects whose topics are listed.
        params.put("groupId", JHPreferencesUtils.getString(this, "groupId"));
        JHHttpRequest.getInstance(this).requestHotDiscuss(this, params, 1);
    }

    @Override
    public void dataBack(String data, int requestCode) {
        JHCommunityMainHotBean bean = null;
        try {
            // An empty reply and a parse failure both leave bean null and end in the format toast
            // below. The list then keeps what it showed before.
            bean = TextUtils.isEmpty(data) ? null : com.alibaba.fastjson.JSONObject.parseObject(data, JHCommunityMainHotBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any missing level counts as a bad reply. An empty record list still passes and simply
        // shows no rows.
        if (bean == null || bean.getData() == null || bean.getData().getPageRecords() == null) {
            JHToastUtils.showToast(this, "数据格式异常");
            return;
        }
        mAdapter.setListData(bean.getData().getPageRecords());
    }

    @Override
    public void errorBack(String error, int requestCode) {
        JHToastUtils.showToast(this, error);
    }

    @Override
    public void finishBack() {
    }
}
