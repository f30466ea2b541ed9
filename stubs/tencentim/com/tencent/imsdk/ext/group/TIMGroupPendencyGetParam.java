/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: there is no IM server
 * here, so signing in, joining a group and sending fail through their callbacks, signing out and
 * leaving succeed, and listeners and settings are kept.
 */
package com.tencent.imsdk.ext.group;

/** Which page of the group requests to fetch. */
public class TIMGroupPendencyGetParam {
    private int numPerPage;
    private long timestamp;

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
