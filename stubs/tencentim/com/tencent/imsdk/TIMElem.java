/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: there is no IM server
 * here, so signing in, joining a group and sending fail through their callbacks, signing out and
 * leaving succeed, and listeners and settings are kept.
 */
package com.tencent.imsdk;

/** One element of a message. */
public abstract class TIMElem {
    public abstract TIMElemType getType();
}
