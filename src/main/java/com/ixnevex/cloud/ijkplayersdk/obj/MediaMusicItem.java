/*
 * One queued music track: address, CDN encryption value, key, IV, duration.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

public interface MediaMusicItem {

    public String getAddress();

    String getCdnEncrypt();

    String getCDN_KEY();

    String getCDN_IV();

    int getDuration();
}
