/*
 * Binds RepalaysBean rows for the reply list nested inside each comment row, showing who replied,
 * whom they replied to, and the text.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.RepalaysBean;

import java.util.List;

public class CommentContentAdapter extends MyBaseAdapter<RepalaysBean> {
    private AdapterClickListener adapterClickListener;

    public CommentContentAdapter(Context context, List<RepalaysBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void setCount(int count) {
        super.setCount(count);
    }

    /**
     * Holds the three text views of one item_comment_content row.
     */
    class ViewHolder {
        TextView tvReplaysName;
        TextView tvCommentName;
        TextView tvReplayContent;

        public ViewHolder(View view) {
            tvReplaysName = (TextView)view.findViewById(R.id.tv_replays_name);
            tvCommentName = (TextView)view.findViewById(R.id.tv_comment_name);
            tvReplayContent = (TextView)view.findViewById(R.id.tv_replay_content);

        }
    }

   @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New rows inflate and tag a holder; recycled rows reuse it from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_content, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        RepalaysBean replaysBean=dataList.get(position);
        // nickName goes to the replier view and reply_nickname to the comment-name view.
        holder.tvReplaysName.setText(replaysBean.getNickName());

        holder.tvReplayContent.setText(replaysBean.getContent());
        holder.tvCommentName.setText(replaysBean.getReply_nickname());

        return convertView;
    }



    /**
     * The stored listener is not called by getView.
     */
    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Callback shape for deleting the reply at a position.
     */
    public interface AdapterClickListener{
        public void delete(int position);
    }
}
