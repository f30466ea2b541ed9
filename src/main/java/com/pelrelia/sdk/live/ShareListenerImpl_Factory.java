/*
 * Supplies ShareListenerImpl instances to Dagger through one shared factory object that creates a
 * new listener on every get call.
 */
package com.pelrelia.sdk.live;

import dagger.internal.Factory;

public final class ShareListenerImpl_Factory implements Factory<ShareListenerImpl> {
    /**
     * The factory has no state, so a single instance can serve every request.
     */
    private static final ShareListenerImpl_Factory INSTANCE = new ShareListenerImpl_Factory();

    @Override
    public ShareListenerImpl get() {
        return new ShareListenerImpl();
    }

    public static Factory<ShareListenerImpl> create() {
        return INSTANCE;
    }
}
