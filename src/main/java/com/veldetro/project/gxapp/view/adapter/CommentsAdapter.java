/*
 * Binds CommentBean rows with a circular avatar, nickname, a friendly-formatted time and content.
 * It works like CommentAdapter but extends SimpleBaseAdapter, has no reply list and no row click,
 * and can be built from a context alone.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.CommentBean;
import com.veldetro.project.gxapp.model.utils.GlideCircleTransform;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.model.utils.TimeUtils;

import java.util.List;

public class CommentsAdapter extends SimpleBaseAdapter<CommentBean> {
    private AdapterClickListener adapterClickListener;

    /**
     * Builds the adapter over the given comment list.
     */
    public CommentsAdapter(List<CommentBean> list, Context context) {
        super(list, context);
    }

    /**
     * Context-only form; the list comes from SimpleBaseAdapter.
     */
    public CommentsAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates through the context field; recycled rows reuse the tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comments, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        CommentBean info=mList.get(position);
        // Options are rebuilt on every bind: default_logo as placeholder and error image, high
        // priority, circular crop.
        RequestOptions requestOptions=    new RequestOptions().
                placeholder(R.mipmap.default_logo).
                error(R.mipmap.default_logo)

                .priority(Priority.HIGH).transform(new GlideCircleTransform());
        Glide.with(context).load(info.getAvatar()).apply(requestOptions).into(holder.ivImage);

        //显示昵称，时间，内容
        holder.tvCommentName.setText(info.getNickname());
        // Unlike CommentAdapter, the created value passes through TimeUtils.friendlyTimeFormat
        // before display.
        holder.tvCommentTime.setText(TimeUtils.friendlyTimeFormat(info.getCreated()));
        holder.tvCommentContent.setText(info.getContent());
        // The avatar is resized through SizeUtils to 60 by 60 on every bind, after the Glide
        // request is made.
        SizeUtils.setLayoutSize(holder.ivImage,60,60);
        return convertView;
    }

    /**
     * The stored listener is not called in getView.
     */
    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public interface AdapterClickListener{
        public void delete(int position);
    }
    /**
     * Caches the avatar and three text views of one item_comments row.
     */
    class ViewHolder {
        ImageView ivImage;
        TextView tvCommentName;
        TextView tvCommentTime;
        TextView tvCommentContent;

        public ViewHolder(View view) {
            ivImage = (ImageView)view.findViewById(R.id.iv_image);
            tvCommentName = (TextView)view.findViewById(R.id.tv_comment_name);
            tvCommentTime = (TextView)view.findViewById(R.id.tv_comment_time);
            tvCommentContent = (TextView)view.findViewById(R.id.tv_comment_content);

        }
    }
}
