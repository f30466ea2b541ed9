/*
 * Keeps the auth failure count for an IAuthWay; it only stores what callers set and never
 * increments or resets the count itself.
 */
package com.ixnevex.newsmodule.playerauth;

import com.ixnevex.cloud.ijkplayersdk.auth.IAuthWay;

public abstract class BaseCDNAuth implements IAuthWay {
    protected  int currentAuthFailCount;
    @Override
    public void setCurrentAuthFailCount(int currentAuthFailCount) {
        this.currentAuthFailCount = currentAuthFailCount;
    }

    @Override
    public int getCurrentAuthFailCount() {
        return currentAuthFailCount;
    }
}
