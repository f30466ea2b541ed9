/*
 * One quality variant of a video. The public address, quality label and cdnEncypt fields are each
 * returned as set, and all are null until assigned.
 */
package com.ixnevex.cloud.ijkplayersdk;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;

public class VideoM implements MediaVideoItem {

    public String address;
    public String Quality;

    public String cdnEncypt;

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getQuality() {
        return Quality;
    }

    @Override
    public String cdnEncypt() {
        return cdnEncypt;
    }


}
