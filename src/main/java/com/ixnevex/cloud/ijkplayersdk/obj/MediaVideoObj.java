/*
 * Describes a video: its list of MediaVideoItem sources, identifiers, CDN key and IV, duration,
 * link URL and ad flag.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

import java.util.List;

public interface MediaVideoObj {

    <T extends MediaVideoItem> List<T> getMediaItem();

    String getJsonfile();

    String getSId();

    String getVId();

    String getTitle();

    String getCDN_KEY();

    String getCDN_IV();

    int getDuration();

    String getLinkUrl();

    boolean getisAd();

}
