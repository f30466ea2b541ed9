/*
 * Root Dagger component for the application. It combines the base and support Android injection
 * maps with the live activity, live fragment and app factory activity modules, then injects a
 * MultipleDexApplication.
 */
package com.pelrelia.sdk.live;

import com.ixnevex.appfactory.dexapplication.MultipleDexApplication;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

@Component(modules = {
        AndroidInjectionModule.class,
        AndroidSupportInjectionModule.class,
        AllHqyLiveActivityModule.class,
        AllHqyLiveFragmentModule.class,
        AllAppFactoryActivityModule.class,
})

public interface MyAppComponent {

    // Fills the application's injected fields from the injector maps these modules contribute.
    void inject(MultipleDexApplication application);
}
