package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.HomeListBean;
import com.veldetro.project.gxapp.model.tag.NewsType;
import com.veldetro.project.gxapp.view.activity.live.LiveInfoActivity;

/**
 * Live rooms of a catalogue: picture, title and state tag; a tap opens the room.
 */
public class LiveAdapter extends SimpleBaseAdapter<HomeListBean> {

    public LiveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder in the tag, so findViewById runs only once per row
        // view.
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gx_live, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeListBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // The tag icon is chosen from the whole bean, not only its type.
        holder.ivTag.setImageResource(NewsType.getTag(bean));
        // default_icon shows while the picture loads and when it fails. This way a recycled row
        // never keeps the previous row's picture.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .priority(Priority.HIGH);
        Glide.with(getContext()).load(bean.getLogo()).apply(options).into(holder.ivImage);
        // The listener is set again on every call because row views are reused. It must capture
        // this position's bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens the live room, whatever its type, with the id under the
                // empty-string key.
                Intent intent = new Intent(getContext(), LiveInfoActivity.class);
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

        ViewHolder(View view) {
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            ivTag = (ImageView) view.findViewById(R.id.iv_tag);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
