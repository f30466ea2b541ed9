/*
 * In-process stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: one IM session kept
 * in memory. Signing in takes the identifier and signature the app's server gave, groups joined and
 * left are recorded, and conversations keep the messages sent in them; profiles and group requests,
 * which only the IM server holds, are refused.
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
