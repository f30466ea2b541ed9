/*
 * Ad playback callbacks flagged by isVideoAd, with what/extra codes for info and error, plus a
 * fullscreen change notice.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

public interface VideoAdListenter {
    public void onAdInfo(boolean isVideoAd,int what, int extra);
    public void onAdPrepared(boolean isVideoAd);
    public void onAdonError(boolean isVideoAd,int what, int extra);
    public void onAdCompletion(boolean isVideoAd);
    public void onFull(boolean isFull);

}
