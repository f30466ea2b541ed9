package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.FeedBackBean;

import java.util.List;

/**
 * Rows of feedback categories in the type dialog.
 */
public class TypeAdapter extends SimpleBaseAdapter<FeedBackBean> {

    /**
     * A null list gives an empty adapter.
     */
    public TypeAdapter(List<FeedBackBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row only needs its name text changed.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gx_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).getName());
        return convertView;
    }
}
