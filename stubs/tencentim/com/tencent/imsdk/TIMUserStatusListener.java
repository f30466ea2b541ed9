/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: there is no IM server
 * here, so signing in, joining a group and sending fail through their callbacks, signing out and
 * leaving succeed, and listeners and settings are kept.
 */
package com.tencent.imsdk;

/** Told when the user is signed out by another device or the signature expired. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
