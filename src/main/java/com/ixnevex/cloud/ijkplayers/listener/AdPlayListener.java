/*
 * Callback that reports which kind of ad, start or end, has completed, together with a next flag.
 */
package com.ixnevex.cloud.ijkplayers.listener;

public interface AdPlayListener {

    enum ADType {
        START_AD, END_AD
    }


    void adComplete(boolean next, AdPlayListener.ADType adType);
}
