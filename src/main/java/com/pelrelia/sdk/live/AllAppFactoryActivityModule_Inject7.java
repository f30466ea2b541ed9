/*
 * Binds the HomeActivityStyle9 subcomponent builder into the injector factory map, keyed by
 * activity class. Injecting that activity then builds a subcomponent with ShareListenerModule
 * installed.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeActivityStyle9;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject7 {
    /**
     * The private constructor keeps this declaration-only module from being created.
     */
    private AllAppFactoryActivityModule_Inject7() {}

    @Binds
    @IntoMap
    @ActivityKey(HomeActivityStyle9.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeActivityStyle9Subcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface HomeActivityStyle9Subcomponent extends AndroidInjector<HomeActivityStyle9> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeActivityStyle9>{}
    }
}
