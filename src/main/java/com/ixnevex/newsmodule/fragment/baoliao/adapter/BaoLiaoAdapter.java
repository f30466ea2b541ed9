/*
 * Shows the media a user has picked as rows with a thumbnail, a video marker, a delete button and
 * a progress bar. The adapter owns its list: setSelectList copies the caller's items into it, and
 * getSelectList returns that same live list. Tapping delete removes the row at the position stored
 * on the button during binding, refreshes every row, and then passes the removed item to the
 * OnDeleteListener.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnDeleteListener;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoAdapter extends RecyclerView.Adapter<BaoLiaoAdapter.BaoLiaoHolder> implements View.OnClickListener {
    private Context context;
    private OnDeleteListener listener;
    /**
     * Created once in the constructor and only refilled in place, so any reference obtained from
     * getSelectList stays current.
     */
    private List<LocalMediaWithState> selectList;

    public BaoLiaoAdapter(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
        selectList = new ArrayList<>();
    }

    /**
     * Returns the internal list, not a copy; changes made through it are not drawn until the
     * adapter is notified.
     */
    public List<LocalMediaWithState> getSelectList() {
        return selectList;
    }

    /**
     * Clears and refills instead of swapping the reference, so earlier results of getSelectList
     * see the new items; a null argument makes addAll throw.
     */
    public void setSelectList(List<LocalMediaWithState> selectList) {
        this.selectList.clear();
        this.selectList.addAll(selectList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaoLiaoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaoLiaoHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaoLiaoHolder holder, int position) {
        LocalMedia localMedia = selectList.get(position).getLocalMedia();
        // 2: video, 3: audio
        if (localMedia.getMimeType() == 2) {
            // Types 2 and 3 both load the original path; only type 2 shows the video marker.
            Glide.with(context).load(localMedia.getPath()).into(holder.image);
            holder.videoTag.setVisibility(View.VISIBLE);
        } else if (localMedia.getMimeType() == 3) {
            Glide.with(context).load(localMedia.getPath()).into(holder.image);
            holder.videoTag.setVisibility(View.GONE);
        } else {
            // For every other type, the compressed file is shown when compression has run,
            // otherwise the original path.
            holder.videoTag.setVisibility(View.GONE);
            if (localMedia.isCompressed()) {
                Glide.with(context).load(localMedia.getCompressPath()).into(holder.image);
            } else {
                Glide.with(context).load(localMedia.getPath()).into(holder.image);
            }
        }

        // One shared click handler serves all rows, so the position rides on the button as its
        // tag; rebinding after each removal keeps these tags in step with the list.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(this);

        int progress = selectList.get(position).getProgress();
        // Any progress above zero shows the bar. Zero or less hides it and resets it to 0 so a
        // recycled row does not keep the previous item's value.
        if (progress > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        }
    }

    @Override
    public int getItemCount() {
        return selectList.size();
    }

    @Override
    public void onClick(View v) {
        // Removing at the tagged index shifts every later item down; for example, deleting index 2
        // of 5 leaves the old index 3 at 2. The full refresh rebinds all rows so their tags match
        // again before the listener runs.
        int position = (int) v.getTag();
        LocalMediaWithState remove = selectList.remove(position);
        notifyDataSetChanged();
        listener.onDelete(remove);
    }

    /**
     * Holds the four child views of one baoliao_media_item row, looked up once when the row is
     * inflated.
     */
    class BaoLiaoHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView videoTag;
        ImageView delete;
        ProgressBar progressBar;


        public BaoLiaoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoTag = itemView.findViewById(R.id.videoTag);
            delete = itemView.findViewById(R.id.delete);
            progressBar = itemView.findViewById(R.id.progress_bar_h);
        }
    }
}
