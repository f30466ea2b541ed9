/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: there is no IM server
 * here, so signing in, joining a group and sending fail through their callbacks, signing out and
 * leaving succeed, and listeners and settings are kept.
 */
package com.tencent.imsdk;

import java.util.List;

/** Told of new messages; true stops the other listeners from being told. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
