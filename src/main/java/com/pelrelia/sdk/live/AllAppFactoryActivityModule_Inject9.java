/*
 * Binds the NavigateActivity subcomponent builder into the injector factory map, keyed by activity
 * class. Injecting that activity then builds a subcomponent with ShareListenerModule installed.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.newsmodule.activity.NavigateActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject9 {
    /**
     * The private constructor keeps this declaration-only module from being created.
     */
    private AllAppFactoryActivityModule_Inject9() {}

    @Binds
    @IntoMap
    @ActivityKey(NavigateActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(NavigateActivitySubcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface NavigateActivitySubcomponent extends AndroidInjector<NavigateActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NavigateActivity>{}
    }
}
