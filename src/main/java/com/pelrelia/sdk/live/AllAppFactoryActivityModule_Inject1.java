/*
 * Binds the HomeDoubleMenuActivity subcomponent builder into the injector factory map, keyed by
 * activity class. Injecting that activity then builds a subcomponent with ShareListenerModule
 * installed.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeDoubleMenuActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject1 {
    /**
     * The private constructor keeps this declaration-only module from being created.
     */
    private AllAppFactoryActivityModule_Inject1() {}

    @Binds
    @IntoMap
    @ActivityKey(HomeDoubleMenuActivity.class)
    abstract AndroidInjector.Factory<?extends Activity> bindAndroidInjectorFactory(HomeDoubleMenuActivitySubcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface HomeDoubleMenuActivitySubcomponent extends AndroidInjector<HomeDoubleMenuActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeDoubleMenuActivity>{}
    }
}
