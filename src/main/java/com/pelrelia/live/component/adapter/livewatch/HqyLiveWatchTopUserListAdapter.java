package com.pelrelia.live.component.adapter.livewatch;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.view.holder.livewatch.HqyLiveWatchTopUserItemHolder;

/**
 * The viewers' avatar strip of the watch screen: an avatar URL, or a bundled head image.
 */
public class HqyLiveWatchTopUserListAdapter extends BaseRecyclerAdapter<HqyLiveWatchTopUserListAdapter.WatchUserInfo, HqyLiveWatchTopUserItemHolder> {

    /**
     * An entry shows a bundled image when resId is above 0; otherwise it shows the avatar URL.
     */
    public static class WatchUserInfo {
        public String avatar;
        public int resId;
    }

    public HqyLiveWatchTopUserListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HqyLiveWatchTopUserItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HqyLiveWatchTopUserItemHolder(mInflater.inflate(R.layout.hqylive_watch_topuser_item, parent, false));
    }

    @Override
    protected void onBindItem(HqyLiveWatchTopUserItemHolder holder, int position, WatchUserInfo item) {
        // resId wins when both values are set; 0, the int default, means there is no bundled
        // image.
        if (item.resId > 0) {
            holder.hqyLiveWatchUserItemIcon.setImageResource(item.resId);
        } else {
            // The default user icon shows while loading, and when the URL is empty or fails.
            GlideUtils.loadUrl(item.avatar, holder.hqyLiveWatchUserItemIcon, null,
                    ContextCompat.getDrawable(mContext, R.mipmap.hqy_live_defaultusericon));
        }
    }
}
