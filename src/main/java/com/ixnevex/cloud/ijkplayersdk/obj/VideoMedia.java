/*
 * MediaVideoItem backed by public fields. Quality starts as an empty string; address and the
 * encryption value start null.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

public class VideoMedia implements MediaVideoItem {
    public String address;
    public String quality = "";
    public String cndEncypt;

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getQuality() {
        return quality;
    }

    @Override
    public String cdnEncypt() {
        return cndEncypt;
    }
}
