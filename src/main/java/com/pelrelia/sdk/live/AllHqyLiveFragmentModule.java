/*
 * Declares the module that contributes an Android injector for the room list fragment and attaches
 * the base live fragment subcomponent.
 */
package com.pelrelia.sdk.live;

import com.pelrelia.live.component.dragger.HqyLiveSDKBaseFragmentComponent;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module(subcomponents = {
        HqyLiveSDKBaseFragmentComponent.class
})
public abstract class AllHqyLiveFragmentModule {

    // Creates a fragment subcomponent that includes ShareListenerModule, giving the fragment an
    // ILiveShareListener.
    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HqyLiveRoomListFragment injectRoomListFragment();

}
