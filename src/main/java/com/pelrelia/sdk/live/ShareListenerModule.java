/*
 * Declares the Dagger module that binds ILiveShareListener to a new ShareListenerImpl on each
 * request.
 */
package com.pelrelia.sdk.live;

import com.pelrelia.live.component.interfaces.ILiveShareListener;

import dagger.Module;
import dagger.Provides;

@Module
public class ShareListenerModule {

    @Provides
    public ILiveShareListener provideLiveShareListener() {
        return new ShareListenerImpl();
    }
}
