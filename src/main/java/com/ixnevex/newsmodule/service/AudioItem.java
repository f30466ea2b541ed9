/*
 * Adapts public fields to the MediaMusicItem interface: each getter returns its field unchanged,
 * and getDuration reports 0 whatever the source.
 */
package com.ixnevex.newsmodule.service;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem;

public class AudioItem implements MediaMusicItem {
    /**
     * Fields are public and unchecked, and no getter here exposes audioName.
     */
    public String audioName;
    public String url;
    public String cdnKey;
    public String cdnIv;
    public String cdnEncrypt;

    @Override
    public String getAddress() {
        return url;
    }

    @Override
    public String getCdnEncrypt() {
        return cdnEncrypt;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String getCDN_KEY() {
        return cdnKey;
    }

    @Override
    public String getCDN_IV() {
        return cdnIv;
    }
}
