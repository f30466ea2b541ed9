/*
 * Maps FragmentActivity4ChangeTheme to its subcomponent builder so dagger.android can find the
 * injector for that activity class.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        FragmentActivity4ChangeThemeComponent.class
})
public abstract class FragmentActivity4ChangeThemeModule {

    // Adds the builder to the activity injector map; the key has to be the exact activity class
    // that requests injection.
    @Binds
    @IntoMap
    @ActivityKey(FragmentActivity4ChangeTheme.class)
    abstract AndroidInjector.Factory<? extends Activity> bind(FragmentActivity4ChangeThemeComponent.Builder builder);
}
