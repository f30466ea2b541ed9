/*
 * Fills each hot-discussion row with the record's title in a single text view. No click handling
 * is attached here.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCommunityMainHotBean;

/**
 * 社区主页
 */
public class JHCommunityHotDiscussSelectAdapter extends JHAbsBaseAdapter<JHCommunityMainHotBean
        .DataBean.PageRecordsBean> {

    /**
     * Uses the hot-discussion title row layout and keeps no other state.
     */
    public JHCommunityHotDiscussSelectAdapter(Context context) {
        super(context, R.layout.jh_item_hot_discuss_title);
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, final JHCommunityMainHotBean.DataBean.PageRecordsBean bean, int position) {
        TextView tvName = viewHolder.getComponentById(R.id.tv_name);
        tvName.setText(bean.getTitle());
    }
}
