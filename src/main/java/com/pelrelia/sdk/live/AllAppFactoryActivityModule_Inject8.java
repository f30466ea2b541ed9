/*
 * Binds the HomeTableWithSearchUserActivity subcomponent builder into the injector factory map,
 * keyed by activity class. Injecting that activity then builds a subcomponent with
 * ShareListenerModule installed.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeTableWithSearchUserActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject8 {
    /**
     * The private constructor keeps this declaration-only module from being created.
     */
    private AllAppFactoryActivityModule_Inject8() {}

    @Binds
    @IntoMap
    @ActivityKey(HomeTableWithSearchUserActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeTableWithSearchUserActivitySubcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface HomeTableWithSearchUserActivitySubcomponent extends AndroidInjector<HomeTableWithSearchUserActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeTableWithSearchUserActivity>{}
    }
}
