package com.evvaren.app.core.activities.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvaren.app.core.activities.R;
import com.evvaren.app.core.activities.model.Activities;

import java.util.List;

/**
 * Rows of the activities list: thumbnail, name and time span. Reads the caller's list, so
 * notifyDataSetChanged shows its changes.
 */
public class ActivitiesListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Activities> data;

    public ActivitiesListAdapter(Context context, List<Activities> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not activity ids, so they shift whenever the caller's list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows arrive as convertView. Only a fresh row is inflated, with parent supplying
        // its layout params but not attached to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activities, parent, false);
        }
        Activities activities = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_activities_name)).setText(activities.getName());
        ((TextView) convertView.findViewById(R.id.tv_activities_time))
                .setText(activities.getStartTime() + " - " + activities.getEndTime());
        ImageView thumb = convertView.findViewById(R.id.iv_activities_thumb);
        // No image load is started for a null or empty thumb address.
        if (!TextUtils.isEmpty(activities.getThumb())) {
            Glide.with(context).load(activities.getThumb()).into(thumb);
        }
        return convertView;
    }
}
