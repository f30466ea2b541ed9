/*
 * Declares member injectors for eleven home-screen activity classes. Each one gets its own
 * subcomponent that installs ShareListenerModule. The module also lists
 * FragmentActivity4ChangeThemeComponent as a subcomponent. Each abstract method only names an
 * activity type. For each activity, a matching AllAppFactoryActivityModule_InjectN module in this
 * package writes out the binding: a subcomponent builder bound into the activity-keyed map of
 * injector factories.
 */
package com.pelrelia.sdk.live;

import com.pelrelia.nav2.AppHome21Style;
import com.pelrelia.nav2.AppHome22Style;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle8;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle9;
import com.ixnevex.appfactory.activity.home.HomeDoubleMenuActivity;
import com.ixnevex.appfactory.activity.home.HomeLeftMenu4NavigateActivity;
import com.ixnevex.appfactory.activity.home.HomeLeftMenuActivity;
import com.ixnevex.appfactory.activity.home.HomeTableActivity;
import com.ixnevex.appfactory.activity.home.HomeTableWithSearchUserActivity;
import com.ixnevex.appfactory.activity.home.HomeTopCenterSearchUserActivity;
import com.ixnevex.newsmodule.activity.NavigateActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * These methods take no arguments and are never called. The annotation alone declares the
 * injector, so only the return type matters. Adding a home activity means adding one more
 * annotated method.
 */
@Module(subcomponents = FragmentActivity4ChangeThemeComponent.class)
public abstract class AllAppFactoryActivityModule {

    /**
     * Every entry installs the same ShareListenerModule, so all eleven activities share one set of
     * share-listener bindings.
     */
    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HomeDoubleMenuActivity inject1();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HomeLeftMenuActivity inject2();
    @ContributesAndroidInjector(modules = ShareListenerModule.class)

    abstract HomeTableActivity inject3();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)

    abstract HomeLeftMenu4NavigateActivity inject4();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HomeTopCenterSearchUserActivity inject5();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HomeActivityStyle8 inject6();
    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HomeActivityStyle9 inject7();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract HomeTableWithSearchUserActivity inject8();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract NavigateActivity inject9();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract AppHome21Style inject10();

    @ContributesAndroidInjector(modules = ShareListenerModule.class)
    abstract AppHome22Style inject11();
}
