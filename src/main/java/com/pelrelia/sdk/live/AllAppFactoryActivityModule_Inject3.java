/*
 * Binds the HomeTableActivity subcomponent builder into the injector factory map, keyed by
 * activity class. Injecting that activity then builds a subcomponent with ShareListenerModule
 * installed.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeTableActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject3 {
    /**
     * The private constructor keeps this declaration-only module from being created.
     */
    private AllAppFactoryActivityModule_Inject3() {}

    @Binds
    @IntoMap
    @ActivityKey(HomeTableActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeTableActivitySubcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface HomeTableActivitySubcomponent extends AndroidInjector<HomeTableActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeTableActivity>{}
    }
}
