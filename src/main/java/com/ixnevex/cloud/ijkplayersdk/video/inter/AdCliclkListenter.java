/*
 * Declares one ad-click callback taking a URL, an isVideoAd flag and an AdItem.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;

public interface AdCliclkListenter {

    public void OnAdCliclkListenter(String url, boolean isVideoAd, AdItem adItem);
}
