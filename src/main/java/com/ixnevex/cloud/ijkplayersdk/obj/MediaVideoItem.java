/*
 * One playable video source: address, quality label and CDN encryption value.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

public interface MediaVideoItem {
    public String getAddress();

    String getQuality();

    String cdnEncypt();
}
