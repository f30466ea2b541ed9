/*
 * Binds the HomeActivityStyle8 subcomponent builder into the injector factory map, keyed by
 * activity class. Injecting that activity then builds a subcomponent with ShareListenerModule
 * installed.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeActivityStyle8;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject6 {
    /**
     * The private constructor keeps this declaration-only module from being created.
     */
    private AllAppFactoryActivityModule_Inject6() {}

    @Binds
    @IntoMap
    @ActivityKey(HomeActivityStyle8.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeActivityStyle8Subcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface HomeActivityStyle8Subcomponent extends AndroidInjector<HomeActivityStyle8> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeActivityStyle8>{}
    }
}
