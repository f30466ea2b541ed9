package com.dalretra.android.player;

import android.text.TextUtils;

/**
 * What a TMPCPlayer is opened with: the calling app's package, the stream url, and for TV
 * streams the tv id, server address and program number.
 */
public class PlayerParamater {
    public final String packageName;
    public final String url;
    /**
     * tvid is a signed byte, -128 to 127.
     */
    public final byte tvid;
    public final String ip;
    public final int port;
    public final String programNum;

    public PlayerParamater(String packageName, String url, byte tvid, String ip, int port, String programNum)
            throws TMPCPlayer.ParamaterFormatException {
        if (TextUtils.isEmpty(packageName)) {
            throw new TMPCPlayer.ParamaterFormatException("package name is empty");
        }
        // 0 to 65535 is the TCP/UDP port range. url, ip and programNum are stored unchecked and
        // may be null.
        if (port < 0 || port > 65535) {
            throw new TMPCPlayer.ParamaterFormatException("port out of range: " + port);
        }
        this.packageName = packageName;
        this.url = url;
        this.tvid = tvid;
        this.ip = ip;
        this.port = port;
        this.programNum = programNum;
    }
}
