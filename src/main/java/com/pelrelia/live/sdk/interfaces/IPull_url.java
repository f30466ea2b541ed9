/*
 * Holds three playback address strings for one stream: FLV, M3U8 and RTMP.
 */
package com.pelrelia.live.sdk.interfaces;

public interface IPull_url {
    public String getFlv();

    public void setFlv(final String flv);

    public String getM3u8();

    public void setM3u8(final String m3u8);

    public String getRtmp();

    public void setRtmp(final String rtmp);
}
