/*
 * Shows a list of LivesType3 video rows and drives one shared VideoPlayer from row taps; each row
 * has a cover image and a center play/pause badge. The constructor installs a player listener that
 * redraws every row on resume, pause, completion and prepare, so the badges follow the player
 * state. onPrepared also adopts the index stored in player.data when no row is current yet. A tap
 * reads the row position from the view tag set in onBindViewHolder, then toggles or restarts
 * playback. It records the tapped index in both currentIndex and player.data, then notifies the
 * item click listener.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class J8ItemVideoAdapter extends BaseRecyclerAdapter<LivesType3> {


    public J8ItemVideoAdapter(Context c, VideoPlayer player) {
        super(c);
        this.player = player;


        // Replaces any listener the player already had. Each callback runs the superclass first,
        // then notifyDataSetChanged so that onBindViewHolder recomputes which row shows the pause
        // badge.
        this.player.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onResume(int position) {
                super.onResume(position);
                notifyDataSetChanged();
            }

            @Override
            public void onpause(int position) {
                super.onpause(position);
                Log.d("J8ItemVideoAdapter", "onpause  currentIndex :: " + currentIndex);
                notifyDataSetChanged();
            }

            @Override
            public void oncomplete(int position) {
                super.oncomplete(position);
                Log.d("J8ItemVideoAdapter", "oncomplete  currentIndex :: " + currentIndex);
                notifyDataSetChanged();
            }

            @Override
            public void onPrepared(int position) {

                super.onPrepared(position);

                // currentIndex is filled only while no row is current, so a playback whose
                // player.data holds an Integer marks that row. For example, data 2 sets
                // currentIndex to 2, and row 2 shows the pause badge once playing.
                if (currentIndex == -1 && J8ItemVideoAdapter.this.player != null && J8ItemVideoAdapter.this.player.data instanceof Integer) {
                    currentIndex = (Integer) J8ItemVideoAdapter.this.player.data;
                }

                Log.d("J8ItemVideoAdapter", "onPrepared  currentIndex :: " + currentIndex);
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Adapter position of the row tied to the player. The value -1 means none; it matches no
     * position in onBindViewHolder, so every row shows the play badge.
     */
    int currentIndex = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.j8j8j8j8j8, parent, false);
        J8ItemVideo videoViewHolder = new J8ItemVideo(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without an item click listener a tap does nothing at all, not even pause or
                // play.
                if (itemClickListener != null) {
                    try {

                        // The tag is the position set in onBindViewHolder. A missing or
                        // non-numeric tag throws NumberFormatException, which is caught below, so
                        // the tap is dropped.
                        final int index = Integer.valueOf("" + v.getTag());
                        Log.d("J8ItemVideoAdapter", "index  = " + index + "  currentIndex :: " + currentIndex);
                        if (index == currentIndex) {//表示点击是当前播放的视频
                            if (!TextUtils.isEmpty(getItem(index).getVideopath())) {
                                if (player.isPlaying()) {
                                    player.pause();
                                } else {
                                    // A stopped current row has three cases. A finished video is
                                    // reloaded with autoplay and its button state restored. A
                                    // pause with autoplay off is reloaded with autoplay. Otherwise
                                    // the player is simply started.
                                    if (player.isComplete()) {//播放完毕了
                                        player.setAutoPlay(true);
                                        player.playVideobj(player.currentMediaIndex);
                                        player.resume_button_playstatus();
                                    } else if (!player.isAutoPlay()) {//暂停了
                                        player.setAutoPlay(true);
                                        player.playVideobj(player.currentMediaIndex);
                                    } else {
                                        player.start();
                                    }

                                }
                            }
                        } else {


                            // For a different row, autoplay is switched on and the player's
                            // current media index is reloaded. Only after that does the tapped row
                            // become current.
                            player.setAutoPlay(true);

                            player.playVideobj(player.currentMediaIndex);
                            player.resume_button_playstatus();

                            currentIndex = index;

                        }

                        // Kept on the player so that a later onPrepared can take it while
                        // currentIndex is still -1.
                        player.data = index;
                        itemClickListener.onItemClick(index, true, J8ItemVideoAdapter.this);

                        // Redraws every row so the previous and the new current row swap badges.
                        notifyDataSetChanged();//为了内部布局更新

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


            }
        });

        return videoViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        J8ItemVideo j8ItemVideo = (J8ItemVideo) holder;

        // The click listener parses this tag. Holders are recycled, so the tag must be reset on
        // every bind.
        holder.itemView.setTag(position);

        j8ItemVideo.hamapiImage.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        j8ItemVideo.hamapiImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();


        if (getItem(position) != null) {
            j8ItemVideo.hamapiImage.load(getItem(position).getImagepath());
        } else {
            j8ItemVideo.hamapiImage.setDefaultRes(true);
        }


        // The pause badge shows only for the current row while it is playing. A paused or finished
        // current row shows the play badge like every other row.
        if (currentIndex == position && player.isPlaying()) {
            j8ItemVideo.center_play.setBackgroundResource(R.drawable.audio_pausbtn);
        } else {
            j8ItemVideo.center_play.setBackgroundResource(R.drawable.microlive_play);
        }


    }

    /**
     * Shared by the click handler and the player listener. It must be non-null, because the
     * constructor calls setOnPlayerListener on it.
     */
    VideoPlayer player;
}
