package com.pelrelia.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.activity.msg.SystemMsgDetailActivity;
import com.ixnevex.appfactory.model.UserMessageItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX;

/**
 * Rows of MyMsgNoteFragment: title, formatted time and content of each notice, with a dot while it
 * is unread. A tap opens the notice in SystemMsgDetailActivity.
 */
public class MsgNoteAdapter extends BaseRecyclerAdapterX<MsgNoteItem> {

    public MsgNoteAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgNoteHolder(inflate(R.layout.msgnote_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MsgNoteItem item = getItem(position);
        MsgNoteHolder h = (MsgNoteHolder) holder;
        h.title.setText(item.getMessage_title());
        // A null or empty formatted time shows as blank.
        h.time.setText(TextUtils.isEmpty(item.getCreate_time_format()) ? "" : item.getCreate_time_format());
        h.content.setText(item.getMessage_content());
        // Only is_read == 0 counts as unread. INVISIBLE keeps the dot's space, so rows line up
        // either way.
        h.unread.setVisibility(item.getIs_read() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemClick(int position, MsgNoteItem item) {
        super.onItemClick(position, item);
        // The detail page gets only title, time and content, not the read flag.
        getContext().startActivity(new Intent(getContext(), SystemMsgDetailActivity.class).putExtra("data",
                new UserMessageItem(item.getMessage_title(), item.getCreate_time_format(), item.getMessage_content())));
    }

    /**
     * Each row's views are looked up once when it is inflated and reused on every rebind.
     */
    static class MsgNoteHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView content;
        final View unread;

        MsgNoteHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.msgTitle);
            time = itemView.findViewById(R.id.msgTime);
            content = itemView.findViewById(R.id.msgContent);
            unread = itemView.findViewById(R.id.msgUnread);
        }
    }
}
