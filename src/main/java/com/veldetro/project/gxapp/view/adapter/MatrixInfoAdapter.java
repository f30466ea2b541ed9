package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.MatrixListBean;
import com.veldetro.project.gxapp.model.tag.NewsType;
import com.veldetro.project.gxapp.model.utils.TimeUtils;
import com.veldetro.project.gxapp.view.activity.live.LiveInfoActivity;

import java.util.List;

/**
 * An account's articles: picture, title and time; a tap opens the live room or the detail.
 */
public class MatrixInfoAdapter extends MyBaseAdapter<MatrixListBean> {
    /**
     * If VideoActivity is renamed, this string must change with it. Nothing checks it before a row
     * is tapped.
     */
    private static final String VIDEO_ACTIVITY = "com.veldetro.project.gxapp.view.activity.VideoActivity";

    public MatrixInfoAdapter(Context context, List<MatrixListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Shares item_gx_live with LiveAdapter. This adapter also needs tv_time in that
            // layout.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gx_live, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MatrixListBean bean = dataList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // publishdate is expected as "yyyy-MM-dd HH:mm:ss", and other text is shown unchanged. For
        // example, a time 3 hours ago shows "3小时前".
        holder.tvTime.setText(TimeUtils.friendlyTimeFormat(bean.getPublishdate()));
        // Unlike LiveAdapter, the tag here is chosen from the type alone.
        holder.ivTag.setImageResource(NewsType.getTag(bean.getType()));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .priority(Priority.HIGH);
        Glide.with(getContext()).load(bean.getLogo()).apply(options).into(holder.ivImage);
        // Set on every call so a reused row opens its current bean, not an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // LIVE and LIVE1 go to the live room; every other type goes to the detail screen.
                if (bean.getType() == NewsType.LIVE || bean.getType() == NewsType.LIVE1) {
                    intent.setClass(getContext(), LiveInfoActivity.class);
                } else {
                    // The detail screen is named, not linked, as LoginUtils names the login screen.
                    intent.setClassName(getContext(), VIDEO_ACTIVITY);
                }
                intent.putExtra("", bean.getId());
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;
        ImageView ivTag;
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            ivTag = (ImageView) view.findViewById(R.id.iv_tag);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
