package com.lanvezo.app.jni;

import com.lanvezo.app.proxy.ProxyCallback;

/** The callback the native proxy reports progress, errors, sizes and messages to. */
public class ProxyCallbackHolder {
    /**
     * Volatile so a callback set on one thread is seen by the next reporting thread. It may be
     * null.
     */
    public static volatile ProxyCallback gCallback;
}
