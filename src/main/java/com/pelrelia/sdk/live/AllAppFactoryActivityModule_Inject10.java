/*
 * Binds the AppHome21Style subcomponent builder into the activity-keyed injector factory map.
 * Injecting AppHome21Style then builds a subcomponent that installs ShareListenerModule.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.nav2.AppHome21Style;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject10 {
    /**
     * The private constructor means the module is only read for its declarations.
     */
    private AllAppFactoryActivityModule_Inject10() {}

    /**
     * The map key is AppHome21Style.class, and the builder is the value.
     */
    @Binds
    @IntoMap
    @ActivityKey(AppHome21Style.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AppHome21StyleSubcomponent.Builder builder);

    @Subcomponent(modules = ShareListenerModule.class)
    public interface AppHome21StyleSubcomponent extends AndroidInjector<AppHome21Style> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AppHome21Style>{}
    }
}
