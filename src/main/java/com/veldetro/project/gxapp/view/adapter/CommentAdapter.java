/*
 * Binds CommentBean rows that show a circular avatar, nickname, time and content, with the
 * comment's replies in a nested AllListView fed by CommentContentAdapter. Tapping a row posts a
 * ReployEventBus carrying that comment on the default EventBus, which lets a subscriber elsewhere
 * react to the chosen comment without a reference to this adapter.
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
import com.veldetro.project.gxapp.model.event.ReployEventBus;
import com.veldetro.project.gxapp.model.utils.GlideCircleTransform;
import com.veldetro.project.gxapp.view.defindview.AllListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends MyBaseAdapter<CommentBean> {
    /**
     * Stored by setAdapterClickListener; getView does not call it.
     */
    private AdapterClickListener adapterClickListener;

    public CommentAdapter(Context context, List<CommentBean> dataList) {
        super(context, dataList);
    }
    /**
     * Caches the five child views of one item_comment row, looked up once when the row is
     * inflated.
     */
    class ViewHolder {
        ImageView ivImage;
        TextView tvCommentName;
        TextView tvCommentTime;
        TextView tvCommentContent;
        AllListView lvReplay;
        public ViewHolder(View view) {
            ivImage = (ImageView)view.findViewById(R.id.iv_image);
            tvCommentName = (TextView)view.findViewById(R.id.tv_comment_name);
            tvCommentTime = (TextView)view.findViewById(R.id.tv_comment_time);
            tvCommentContent = (TextView)view.findViewById(R.id.tv_comment_content);
            lvReplay =  (AllListView) view.findViewById(R.id.lv_replay);

        }
    }

    @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only new rows inflate and tag a holder; recycled rows take the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();

        }
        final  CommentBean commentBean=dataList.get(position);
   //显示图片
    final  RequestOptions requestOptions=    new RequestOptions().
                placeholder(R.mipmap.default_logo).
                error(R.mipmap.default_logo)

                .priority(Priority.HIGH).transform(new GlideCircleTransform());
        // Glide shows default_logo while loading and on failure, at high priority, cropped round
        // by GlideCircleTransform.
        Glide.with(getContext()).load(commentBean.getAvatar()).apply(requestOptions).into(holder.ivImage);

      //显示昵称，时间，内容
        holder.tvCommentName.setText(commentBean.getNickname());
        // The created value is shown as given, with no time formatting.
        holder.tvCommentTime.setText(commentBean.getCreated());
        holder.tvCommentContent.setText(commentBean.getContent());

        //显示回复

        holder.lvReplay.setAdapter(new CommentContentAdapter(getContext(),commentBean.getReplays()));

        // The listener is set again on every bind, so a recycled row posts the comment now bound
        // to it and not the one it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   EventBus.getDefault().post(new ReployEventBus(commentBean));
            }
        });
        return convertView;
    }



    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Callback shape for deleting the row at a position.
     */
    public interface AdapterClickListener{
        public void delete(int position);
    }
}
