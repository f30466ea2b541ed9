/*
 * Handler base that holds its owner weakly; getOwner returns null once the owner is collected, so
 * subclasses must check.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> mOwner;

    public WeakHandler(T owner) {
        this.mOwner = new WeakReference<T>(owner);
    }

    public T getOwner() {
        return mOwner.get();
    }
}
