package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.FeedBackBean;

import java.util.List;

/**
 * Rows of feedback categories by name.
 */
public class TypeNameAdapter extends MyBaseAdapter<FeedBackBean> {

    /**
     * Rows are indexed straight into dataList by position.
     */
    public TypeNameAdapter(Context context, List<FeedBackBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row only needs its name text changed.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gx_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dataList.get(position).getName());
        return convertView;
    }
}
