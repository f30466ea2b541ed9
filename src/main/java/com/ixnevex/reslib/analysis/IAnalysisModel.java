/*
 * Lists the event kinds and the virtual increment each content type carries; the name of a kind's
 * constant becomes the header logtype.
 */
package com.ixnevex.reslib.analysis;

public interface IAnalysisModel {
    enum MessageType {
        share,
        read,
        register,
        startup,
        comment,
        support,
        closeDown,
        firstStart
    }

    long getVirtualIncrement();

    void setVirtualIncrement(long virtualIncrement);

}
