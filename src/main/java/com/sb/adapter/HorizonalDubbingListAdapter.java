package com.sb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.model.CommentUser;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/** The pictures of the people who dubbed the video, side by side. */
public class HorizonalDubbingListAdapter extends BaseRecyclerAdapter<CommentUser> {

    public HorizonalDubbingListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous holder is enough, because the only view is looked up at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.dubbing_horizontal_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentUser user = getItem(position);
        // The lookup runs on every bind, because this holder keeps no view references.
        ImageView avatar = holder.itemView.findViewById(R.id.dubbingAvatar);
        GlideUtils.loadUrl(user.getAvatar(), avatar, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true);
        // The nickname serves as the content description, so screen readers name each picture.
        holder.itemView.setContentDescription(user.getNickname());
    }
}
