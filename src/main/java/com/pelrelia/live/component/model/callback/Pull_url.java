/*
 * Holds a live room's pull addresses in three formats, rtmp, flv and m3u8; the play wrapper reads
 * only rtmp.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.IPull_url;

public class Pull_url implements IPull_url {

    /**
     * Used for live playback; when null or empty, startPlay does not start.
     */
    private String rtmp;

    private String flv;

    private String m3u8;

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getRtmp() {
        return this.rtmp;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public String getFlv() {
        return this.flv;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getM3u8() {
        return this.m3u8;
    }

}
