/*
 * Binds the AppHome22Style subcomponent builder into the activity-keyed injector factory map.
 * Injecting AppHome22Style then builds a subcomponent that installs ShareListenerModule.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.nav2.AppHome22Style;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject11 {
    /**
     * The private constructor means the module is only read for its declarations.
     */
    private AllAppFactoryActivityModule_Inject11() {}

    /**
     * The map key is AppHome22Style.class, and the builder is the value.
     */
    @Binds
    @IntoMap
    @ActivityKey(AppHome22Style.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AppHome22StyleSubcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface AppHome22StyleSubcomponent extends AndroidInjector<AppHome22Style> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AppHome22Style>{}
    }
}
