/*
 * In-process stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: one IM session kept
 * in memory. Signing in takes the identifier and signature the app's server gave, groups joined and
 * left are recorded, and conversations keep the messages sent in them; profiles and group requests,
 * which only the IM server holds, are refused.
 */
package com.tencent.imsdk;

/** Told when the user is signed out by another device or the signature expired. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
