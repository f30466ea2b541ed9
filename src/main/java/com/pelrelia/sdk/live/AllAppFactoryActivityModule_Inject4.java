/*
 * Binds the HomeLeftMenu4NavigateActivity subcomponent builder into the injector factory map,
 * keyed by activity class. Injecting that activity then builds a subcomponent with
 * ShareListenerModule installed.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeLeftMenu4NavigateActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject4 {
    /**
     * The private constructor keeps this declaration-only module from being created.
     */
    private AllAppFactoryActivityModule_Inject4() {}

    @Binds
    @IntoMap
    @ActivityKey(HomeLeftMenu4NavigateActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeLeftMenu4NavigateActivitySubcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface HomeLeftMenu4NavigateActivitySubcomponent extends AndroidInjector<HomeLeftMenu4NavigateActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeLeftMenu4NavigateActivity>{}
    }
}
