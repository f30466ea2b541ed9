/*
 * Holds one playable address with a quality label and optional public CDN key and IV. The
 * constructor sets only address and quality, so cdnEncrypt stays null, and getDuration always
 * returns 0.
 */
package com.ixnevex.cloud.ijkplayersdk;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem;

public class MediaItemInfo implements MediaMusicItem {
    private String address, quality;
    private String cdnEncrypt;
    public String cdnIv;
    public String cdnKey;

    /**
     * Quality comes first and address second, the reverse of the field declaration order.
     */
    public MediaItemInfo(String quality, String address) {
        this.address = address;
        this.quality = quality;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getCdnEncrypt() {
        return cdnEncrypt;

    }

    @Override
    public String getCDN_KEY() {
        return cdnKey;
    }

    @Override
    public String getCDN_IV() {
        return cdnIv;
    }

    @Override
    public int getDuration() {
        return 0;
    }
}
