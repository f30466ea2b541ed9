/*
 * Handles the image ad shown while paused. Ending or closing it clears the player's isAdpuaseplay
 * flag and adpauseImageItem and hides the advertise view. Only a timed end brings the controller
 * view back; the start and countdown callbacks do nothing.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.FullscreenAdvertiseListener;

public class AdImagePauseListener implements FullscreenAdvertiseListener {
    private VideoPlayer player;

    public AdImagePauseListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onTimeEnd() {
        player.isAdpuaseplay = false;
        player.adpauseImageItem = null;
        player.mAdvertiseView.hideAdvertiseView();
        player.showControlerView();
    }

    @Override
    public void onClose() {
        player.isAdpuaseplay = false;
        player.adpauseImageItem = null;
        player.mAdvertiseView.hideAdvertiseView();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void setCountDown(int countDown) {

    }
}
