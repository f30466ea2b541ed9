/*
 * Binds the HomeTopCenterSearchUserActivity subcomponent builder into the injector factory map,
 * keyed by activity class. Injecting that activity then builds a subcomponent with
 * ShareListenerModule installed.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeTopCenterSearchUserActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject5 {
    /**
     * The private constructor keeps this declaration-only module from being created.
     */
    private AllAppFactoryActivityModule_Inject5() {}

    @Binds
    @IntoMap
    @ActivityKey(HomeTopCenterSearchUserActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeTopCenterSearchUserActivitySubcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface HomeTopCenterSearchUserActivitySubcomponent extends AndroidInjector<HomeTopCenterSearchUserActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeTopCenterSearchUserActivity>{}
    }
}
