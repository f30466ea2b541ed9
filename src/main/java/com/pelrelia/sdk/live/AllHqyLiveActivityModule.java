/*
 * Declares the Dagger module that gives each of the three live activities (watch, room list,
 * publish) its own Android injector, and attaches the base live activity subcomponent to whatever
 * component installs this module.
 */
package com.pelrelia.sdk.live;

import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity;
import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;
import com.pelrelia.live.component.dragger.HqyLiveSDKBaseActivityComponent;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module(subcomponents = {
        HqyLiveSDKBaseActivityComponent.class
})
public abstract class AllHqyLiveActivityModule {

    // Each method makes Dagger add a per-activity subcomponent that includes ShareListenerModule,
    // so the injected activity can receive an ILiveShareListener.
    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HqyLiveItemWatchActivity injectLiveWatch();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HqyLiveRoomListActivity injectLiveRoomList();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HqyLivePublishActivity injectLivePublish();

}
