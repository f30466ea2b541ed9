package com.pelrelia.live.component.dragger;

import com.pelrelia.live.component.fragment.BaseFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

/**
 * Injector of the live component's base fragment. Declared by AllHqyLiveFragmentModule so the host
 * app's graph knows it.
 */
@Subcomponent(
        modules = AndroidInjectionModule.class
)
public interface HqyLiveSDKBaseFragmentComponent extends AndroidInjector<BaseFragment> {

    /**
     * Dagger uses this builder to make one injector per fragment instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BaseFragment> {
    }
}
