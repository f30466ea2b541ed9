/*
 * Binds the HomeLeftMenuActivity subcomponent builder into the injector factory map, keyed by
 * activity class. Injecting that activity then builds a subcomponent with ShareListenerModule
 * installed.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeLeftMenuActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject2 {
    /**
     * The private constructor keeps this declaration-only module from being created.
     */
    private AllAppFactoryActivityModule_Inject2() {}

    @Binds
    @IntoMap
    @ActivityKey(HomeLeftMenuActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeLeftMenuActivitySubcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface HomeLeftMenuActivitySubcomponent extends AndroidInjector<HomeLeftMenuActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeLeftMenuActivity>{}
    }
}
