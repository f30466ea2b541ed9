package com.pelrelia.live.component.dragger;

import com.pelrelia.live.component.activity.HqyLiveSDKBaseActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

/**
 * Injector of the live component's base activity; it installs AndroidInjectionModule so the
 * activity can inject its own fragments. Declared by AllHqyLiveActivityModule so the host app's
 * graph knows it.
 */
@Subcomponent(
        modules = AndroidInjectionModule.class
)
public interface HqyLiveSDKBaseActivityComponent extends AndroidInjector<HqyLiveSDKBaseActivity> {

    /**
     * Dagger uses this builder to make one injector per activity instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HqyLiveSDKBaseActivity> {
    }
}
