/*
 * Shows one list item made of a large poster for a small video and, beneath it, a horizontal strip
 * of all videos parsed from the item's JSON element array. Playback of the chosen video is handed
 * to an outside listener. setViewHolderData parses the videos, makes the first one current and
 * wires the play button and strip clicks. Both clicks pass a login check before toPlayCurrent
 * marks the current video as chosen, refreshes the strip and calls the listener with the video's
 * URL, this holder and its title. The listener can then call startThisPlay to put its player view
 * into the item and stopThisPlay to take it out. The inner adapter reads mSmallVideos directly, so
 * the holder and the strip share that list.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.ixnevex.newsmodule.model.SmallVideo;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import org.json.JSONArray;

public class SmallVideoHolder extends BaseViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * players receives the player view while a video plays; players_control is the poster and
     * button overlay, hidden for that time.
     */
    public RelativeLayout players, players_control, player_tap;
    public ImageView img_move_bill, player_bPlay;
    public SmallVideoHadapter mSmallVideoHadapter;
    public HListView hListView1;
    /**
     * Shared with SmallVideoHadapter, which reads it for its row count and row contents.
     */
    ArrayList<SmallVideo> mSmallVideos = new ArrayList<>();
    /**
     * Current video, null until a bind yields at least one element; it is not reset when a later
     * bind yields none.
     */
    public SmallVideo mSmallVideo;
    /**
     * Set through setOnSmallVideoPlayListner; toPlayCurrent calls it whenever a current video
     * exists.
     */
    OnSmallVideoPlayListner mOnSmallVideoPlayListner;

    public SmallVideoHolder(View itemView) {
        super(itemView);
        players = itemView.findViewById(R.id.players);
        players_control = itemView.findViewById(R.id.players_control);
        player_tap = itemView.findViewById(R.id.player_tap);
        img_move_bill = itemView.findViewById(R.id.img_move_bill);
        player_bPlay = itemView.findViewById(R.id.player_bPlay);
        hListView1 = itemView.findViewById(R.id.hListView1);
        // One adapter per holder, reused across binds and attached to the strip in
        // setViewHolderData.
        mSmallVideoHadapter = new SmallVideoHadapter();
    }

    /**
     * mSmallVideos is cleared first, so binding this holder again shows only the new elements in
     * the strip.
     */
    public void setViewHolderData(final ComponentItem object) {

        mSmallVideos.clear();
        try {
            // Each array entry becomes a SmallVideo through resolJson; if parsing fails partway,
            // the entries parsed before the failure stay in the list and the exception is only
            // printed.
            JSONArray cests = new JSONArray(object.element);
            for (int i = 0; i < cests.length(); i++) {
                SmallVideo temp = new SmallVideo();
                temp.resolJson(cests.getJSONObject(i));
                mSmallVideos.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first video fills the poster; with an empty list the poster and mSmallVideo
        // keep what the previous bind left.
        if (mSmallVideos.size() > 0) {
            mSmallVideo = mSmallVideos.get(0);
            GlideUtils.loadUrl(mSmallVideo.icon, img_move_bill, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        }

        // The strip shows only for two or more videos; a single video shows just the poster.
        if (mSmallVideos.size() > 1) {
            hListView1.setVisibility(View.VISIBLE);
        } else {
            hListView1.setVisibility(View.GONE);
        }

        // Setting the adapter again on each bind makes the strip redraw from the refreshed
        // mSmallVideos.
        hListView1.setAdapter(mSmallVideoHadapter);
        player_bPlay.setOnClickListener(this);
        hListView1.setOnItemClickListener(this);
    }

    /**
     * Brings the overlay back and removes whatever player view startThisPlay added.
     */
    public void stopThisPlay() {
        players_control.setVisibility(View.VISIBLE);
        players.removeAllViews();
    }

    /**
     * Fills players with root, centered, and hides the overlay; root is detached from any earlier
     * parent first, because adding a View that still has a parent throws.
     */
    public void startThisPlay(View root) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        players_control.setVisibility(View.GONE);
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        players.addView(root, lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.player_bPlay) {
            // A user who is not logged in gets the login flow and nothing plays.
            if (!UserInfo.isLogin(itemView.getContext())) {
                LoginUtils.invokeLogin(itemView.getContext());
            } else {
                toPlayCurrent();
            }
        }
    }

    /**
     * The current video is marked before the refresh so its title is highlighted in the strip;
     * with no current video a short toast shows instead of calling the listener.
     */
    private void toPlayCurrent() {
        if (mSmallVideo != null) {
            mSmallVideo.isChoce = true;
        }
        mSmallVideoHadapter.notifyDataSetChanged();
        if (mSmallVideo != null) {
            mOnSmallVideoPlayListner.onPlays(mSmallVideo.url, this, mSmallVideo.title);
        } else {
            Toast.makeText(getContext(), R.string.notuseressource, Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnSmallVideoPlayListner(OnSmallVideoPlayListner OnSmallVideoPlayListner) {
        mOnSmallVideoPlayListner = OnSmallVideoPlayListner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!UserInfo.isLogin(itemView.getContext())) {
            LoginUtils.invokeLogin(itemView.getContext());
            return;
        }
        // The previous current video loses its mark before the clicked position becomes current,
        // so its title is no longer highlighted after the refresh.
        mSmallVideo.isChoce = false;
        mSmallVideo = mSmallVideos.get(position);
        mSmallVideos.get(position).isChoce = true;
        mSmallVideo.isChoce = true;
        toPlayCurrent();
    }

    /**
     * Clears the mark on the current video and refreshes the strip; mSmallVideo itself stays
     * current.
     */
    public void updateNumUi() {
        mSmallVideo.isChoce = false;
        mSmallVideoHadapter.notifyDataSetChanged();
    }

    /**
     * BaseAdapter over the outer mSmallVideos; getItem returns null and getItemId 0, so
     * onItemClick looks videos up by position.
     */
    class SmallVideoHadapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        @Override
        public int getCount() {
            return mSmallVideos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            SmallVideo temp = mSmallVideos.get(position);
            // Rows are inflated only when no recycled view is offered; the ViewHolder rides in the
            // view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                mInflater = LayoutInflater.from(parent.getContext());
                convertView = mInflater.inflate(R.layout.item_hsmall_video, null);
                holder.img_bill = convertView.findViewById(R.id.img_bill);
                holder.title = convertView.findViewById(R.id.title);
                holder.start = convertView.findViewById(R.id.start);
                holder.end = convertView.findViewById(R.id.end);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setData(temp);
            // The chosen video's title takes the app's main color from the server config, the
            // others the fixed title color.
            if (temp.isChoce) {
                holder.title.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
            } else {
                holder.title.setTextColor(getContext().getResources().getColor(R.color.drama_title_color));
            }
            // start and end mark the first and last rows: with three videos row 0 shows start and
            // row 2 shows end, while a single row shows both.
            if (position == 0) {
                holder.start.setVisibility(View.VISIBLE);
            } else {
                holder.start.setVisibility(View.GONE);
            }
            if (position + 1 == mSmallVideos.size()) {
                holder.end.setVisibility(View.VISIBLE);
            }else {
                holder.end.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches a row's views; setData loads the icon and sets the title for the given video.
         */
        class ViewHolder {
            ImageView img_bill;
            TextView title;
            View start, end;
            SmallVideo mSmallVideo;

            public void setData(SmallVideo smallVideo) {
                mSmallVideo = smallVideo;
                GlideUtils.loadUrl(smallVideo.icon, img_bill, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                title.setText(smallVideo.title);
            }
        }
    }
}
