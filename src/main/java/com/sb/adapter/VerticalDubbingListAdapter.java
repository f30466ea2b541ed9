package com.sb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * The recorded dubbings of a video, one a row: the dubber, when, and a play button. playedIndex
 * is the row being played (-1 none). A tap on a row's button is reported to the page: on the
 * playing row as isSelect (stop it), on another row with isPlay telling whether a row was already
 * playing (so the video restarts under the new dub).
 */
public class VerticalDubbingListAdapter extends BaseRecyclerAdapter<NewsCommentItem> {

    public interface UpdatePlayStatusListener {
        void updatePlayStatus(boolean isSelect, boolean isPlay, int position);
    }

    /**
     * Public and written from outside too. After changing it, notify the rows involved so their
     * buttons redraw.
     */
    public int playedIndex = -1;
    private UpdatePlayStatusListener updatePlayStatusListener;

    public VerticalDubbingListAdapter(Context context) {
        super(context);
    }

    public void setUpdatePlayStatusListener(UpdatePlayStatusListener listener) {
        this.updatePlayStatusListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DubbingHolder(LayoutInflater.from(context).inflate(R.layout.dubbing_vertical_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DubbingHolder row = (DubbingHolder) holder;
        NewsCommentItem item = getItem(position);
        GlideUtils.loadUrl(item.getAvatar(), row.avatar, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        row.nickname.setText(item.getNickname());
        row.time.setText(item.getCreated_format());
        // Set on every bind because holders are reused; otherwise a recycled row would keep a
        // stale selected button.
        row.play.setSelected(position == playedIndex);
        // A new listener is set on each bind. The position is read at tap time, because the bound
        // one goes stale after inserts or moves.
        row.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = row.getAdapterPosition();
                // A row being removed has no position, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                boolean isSelect = position == playedIndex;
                // With playedIndex 2, tapping row 2 gives isSelect true and isPlay false. Tapping
                // row 5 gives isSelect false and isPlay true. With playedIndex -1, tapping row 5
                // gives both false.
                boolean isPlay = !isSelect && playedIndex != -1;
                // Tapping the playing row leaves playedIndex unchanged, so its button stays
                // selected until playedIndex is changed from outside.
                if (!isSelect) {
                    int old = playedIndex;
                    playedIndex = position;
                    // The old row is redrawn to clear its button, and the new one to select it.
                    if (old != -1) {
                        notifyItemChanged(old);
                    }
                    notifyItemChanged(position);
                }
                if (updatePlayStatusListener != null) {
                    updatePlayStatusListener.updatePlayStatus(isSelect, isPlay, position);
                }
            }
        });
    }

    static class DubbingHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView time;
        final View play;

        DubbingHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.dubbingAvatar);
            nickname = itemView.findViewById(R.id.dubbingNickname);
            time = itemView.findViewById(R.id.dubbingTime);
            play = itemView.findViewById(R.id.dubbingPlay);
        }
    }
}
