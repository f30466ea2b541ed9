/*
 * Drives an image ad shown in the player's advertise view, for both start and end ads. onStart
 * asks the player to send its ad-image message. When the countdown ends, onTimeEnd subtracts this
 * ad's countdown from player.adTotalTime, hides the view and reports adComplete. Then, unless this
 * is the last ad, adVideoView moves on to the next one; otherwise ad mode ends. Leaving a start ad
 * plays the item at currentMediaIndex, while leaving an end ad calls showView. setIsAdStart,
 * setIsLast and setCountDown must be set for each ad before its callbacks fire, because every
 * branch reads them.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import android.util.Log;

import com.ixnevex.cloud.ijkplayers.listener.AdPlayListener;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.FullscreenAdvertiseListener;

public class AdImageListener implements FullscreenAdvertiseListener {
    /*广告是不是开始的广告*/
    private boolean isAdStart = false;
    /**
     * Decides between advancing to the next ad and leaving the ad flow.
     */
    private boolean isLast = false;
    private VideoPlayer player;
    /**
     * Stays 0 until setCountDown is called. For example, with adTotalTime at 15 and a countdown of
     * 5, onTimeEnd leaves 10.
     */
    private int mCountDown = 0;

    public AdImageListener(VideoPlayer player) {
        this.player = player;
    }

    public void setIsAdStart(boolean isAdStart) {
        this.isAdStart = isAdStart;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }


    @Override
    public void setCountDown(int countDown) {
        this.mCountDown = countDown;
    }

    @Override
    public void onTimeEnd() {
        player.adTotalTime -= mCountDown;
        player.mAdvertiseView.hideAdvertiseView();
        Log.w("FUCK", " player.adTotalTime:" + player.adTotalTime + " mCountDown:" + mCountDown);
        if (isAdStart) {
            player.adComplete(isLast, AdPlayListener.ADType.START_AD);
            //广告结束跳转mediaplayplayer
            if (isLast) {
                player.hideAdcontrolview();//隐藏brodview
                player.clearAdStartItem();
                player.showLoadingView();
                player.playobj(player.currentMediaIndex);
            } else {
                player.adVideoView.playnext();
            }
        } else {
            player.adComplete(isLast, AdPlayListener.ADType.END_AD);
            if (isLast) {
                player.hideAdcontrolview();//隐藏brodview
                player.showView();
            } else {
                player.adVideoView.playnext();
            }
        }
    }

    @Override
    public void onClose() {
        // Closing differs from a timed end: it cancels the ad-image timer message, leaves
        // adTotalTime unchanged and skips adComplete. It also shows no loading view before
        // resuming the main item.
        player.mAdvertiseView.hideAdvertiseView();
        player.removeAdImageMsg();/*关闭广告的计时器*/
        if (isAdStart) {
            if (isLast) {
                player.clearAdStartItem();
                player.playobj(player.currentMediaIndex);
                player.hideAdcontrolview();//隐藏brodview
            } else {
                player.adVideoView.playnext();
            }
        } else {
            if (isLast) {
                player.hideAdcontrolview();//隐藏brodview
                player.showView();
            } else {
                player.adVideoView.playnext();
            }
        }
    }

    @Override
    public void onStart() {
        Log.e("onStart()", "onStart()");
        player.sendAdImageMsg();
    }
}
