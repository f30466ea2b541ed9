/*
 * Declares one ad-click callback that receives the ad's URL string.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

public interface VideoAdOnClick {
    public void onAdClick(String url);
}
