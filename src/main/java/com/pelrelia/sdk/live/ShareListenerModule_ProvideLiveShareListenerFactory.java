/*
 * Dagger provider for ILiveShareListener that calls ShareListenerModule for a new listener on
 * every get call and rejects a null result.
 */
package com.pelrelia.sdk.live;

import com.pelrelia.live.component.interfaces.ILiveShareListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareListenerModule_ProvideLiveShareListenerFactory implements Factory<ILiveShareListener> {
    /**
     * The module instance whose provider method is called on each get.
     */
    private final ShareListenerModule module;

    public ShareListenerModule_ProvideLiveShareListenerFactory(ShareListenerModule module) {
        this.module = module;
    }

    @Override
    public ILiveShareListener get() {
        // A null from the provider throws with the given message instead of being injected.
        return Preconditions.checkNotNull(module.provideLiveShareListener(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a new factory bound to the given module on each call.
     */
    public static Factory<ILiveShareListener> create(ShareListenerModule module) {
        return new ShareListenerModule_ProvideLiveShareListenerFactory(module);
    }
}
