/*
 * Wires Dagger's Android injection for the application object, fourteen activity classes and one
 * fragment type. Initialization creates a provider per activity that returns a fresh subcomponent
 * builder. Each provider is cast to an AndroidInjector.Factory provider and stored in a map keyed
 * by activity class, and the map feeds a DispatchingAndroidInjector provider handed to the
 * application through inject. When an activity is injected, its builder is seeded with the
 * instance and builds a subcomponent. That subcomponent builds its own one-entry fragment map
 * pointing at a shared fragment builder provider. The watch and publish activities and the
 * fragment also receive an ILiveShareListener from a ShareListenerModule their builder creates.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity;
import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity_MembersInjector;
import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity;
import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity_MembersInjector;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity_MembersInjector;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment_MembersInjector;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.nav2.AppHome21Style;
import com.pelrelia.nav2.AppHome21Style_MembersInjector;
import com.pelrelia.nav2.AppHome22Style;
import com.pelrelia.nav2.AppHome22Style_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle8;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle8_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle9;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle9_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeDoubleMenuActivity;
import com.ixnevex.appfactory.activity.home.HomeDoubleMenuActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeLeftMenu4NavigateActivity;
import com.ixnevex.appfactory.activity.home.HomeLeftMenu4NavigateActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeLeftMenuActivity;
import com.ixnevex.appfactory.activity.home.HomeLeftMenuActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeTableActivity;
import com.ixnevex.appfactory.activity.home.HomeTableActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeTableWithSearchUserActivity;
import com.ixnevex.appfactory.activity.home.HomeTableWithSearchUserActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeTopCenterSearchUserActivity;
import com.ixnevex.appfactory.activity.home.HomeTopCenterSearchUserActivity_MembersInjector;
import com.ixnevex.appfactory.dexapplication.MultipleDexApplication;
import com.ixnevex.appfactory.dexapplication.MultipleDexApplication_MembersInjector;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.activity.NavigateActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Factory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component. Every field is assigned once, in initialize, during construction, and later
 * calls only read it. The raw (Provider) casts throughout rely on erasure. At runtime each aliased
 * field holds the same anonymous Factory object as its builder provider, seen under a different
 * generic type. The class-wide warning suppression also covers the raw casts in inner initialize
 * methods that carry no annotation of their own.
 */
@SuppressWarnings("ALL")
public final class DaggerMyAppComponent implements MyAppComponent {

    /**
     * Same object as hqyLiveItemWatchActivitySubcomponentBuilderProvider, typed as a provider of
     * AndroidInjector.Factory so it fits the activity map. The numbered fields 2 to 14 below pair
     * the same way with the builder provider declared right after each of them.
     */
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider;
    /**
     * Each get() on this provider returns a new builder. So one builder and one subcomponent are
     * made per injection, and no seeded activity carries over from one injection to the next.
     */
    private Provider<AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent.Builder> hqyLiveItemWatchActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider2;
    private Provider<AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent.Builder> hqyLivePublishActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider3;
    private Provider<AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent.Builder> hqyLiveRoomListActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider4;
    private Provider<AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent.Builder> homeDoubleMenuActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider5;
    private Provider<AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.Builder> homeLeftMenuActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider6;
    private Provider<AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.Builder> homeTableActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider7;
    private Provider<AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent.Builder> homeLeftMenu4NavigateActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider8;
    private Provider<AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent.Builder> homeTopCenterSearchUserActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider9;
    private Provider<AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.Builder> homeActivityStyle8SubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider10;
    private Provider<AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.Builder> homeActivityStyle9SubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider11;
    private Provider<AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent.Builder> homeTableWithSearchUserActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider12;
    private Provider<AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.Builder> navigateActivitySubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider13;
    private Provider<AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.Builder> appHome21StyleSubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider14;
    private Provider<AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.Builder> appHome22StyleSubcomponentBuilderProvider;
    /**
     * Provider of the class-to-factory-provider map that the dispatching injector consults. Keys
     * are exact activity classes, so a subclass of a listed activity has no entry of its own and
     * cannot be dispatched through this table.
     */
    private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>> mapOfClassOfAndProviderOfFactoryOfProvider;
    /**
     * Yields a DispatchingAndroidInjector over the map above. It is the only value handed to the
     * application's members injector, so it is the application's sole route to the fourteen
     * activity subcomponents.
     */
    private Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;
    /**
     * Built once in initialize and used only by inject(MultipleDexApplication).
     */
    private MembersInjector<MultipleDexApplication> multipleDexApplicationMembersInjector;
    /**
     * Shared by all fourteen activity subcomponents. Each one's fragment map points
     * HqyLiveRoomListFragment at this single provider, which hands out a new fragment subcomponent
     * builder on every get().
     */
    private Provider<AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent.Builder> hqyLiveRoomListFragmentSubcomponentBuilderProvider;

    /**
     * Private, so instances come only from Builder.build, which passes itself in. The builder
     * carries no modules or values, and initialize never reads it, so all wiring depends only on
     * code inside this class.
     */
    private DaggerMyAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns an empty Builder. It has no setters, so the only useful call on it is build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build(). Each call yields a new, independent component with its own
     * provider graph, so two components share no providers or builders.
     */
    public static MyAppComponent create() {
        return new Builder().build();
    }

    /**
     * Assigns fields in dependency order. Each builder provider comes before the Factory alias
     * that reads it, all fourteen aliases before the map that reads them, the map before the
     * dispatching injector, and that before the application's members injector. The fragment
     * builder provider is assigned last. Activity subcomponents read it only in their own
     * initialize, which runs after this constructor has returned, so the field is set by then.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Anonymous Factory whose get() constructs a new watch-activity builder with nothing
        // cached. Its seedInstance and shareListenerModule fields therefore start null on every
        // call.
        this.hqyLiveItemWatchActivitySubcomponentBuilderProvider =
                new Factory<AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent.Builder>() {
                    @Override
                    public AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent.Builder get() {
                        // The builder is an inner, non-static class. Creating it here binds it to
                        // this component instance, which is how its impl later reaches the outer
                        // fragment builder provider.
                        return new HqyLiveItemWatchActivitySubcomponentBuilder();
                    }
                };

        // Aliases the builder provider as a factory provider through a raw cast. In dagger.android
        // the subcomponent Builder type is an AndroidInjector.Factory whose create(instance) calls
        // seedInstance and then build. A provider of builders can therefore serve directly as a
        // provider of factories.
        this.bindAndroidInjectorFactoryProvider =
                (Provider) hqyLiveItemWatchActivitySubcomponentBuilderProvider;

        // Publish-activity builder provider, following the same new-builder-per-get pattern. Its
        // builder, like the watch one, defaults a ShareListenerModule inside build.
        this.hqyLivePublishActivitySubcomponentBuilderProvider =
                new Factory<AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent.Builder>() {
                    @Override
                    public AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent.Builder get() {
                        return new HqyLivePublishActivitySubcomponentBuilder();
                    }
                };

        // Stored in the map under HqyLivePublishActivity.class. Renaming or reordering these
        // numbered aliases must keep each one paired with its matching key in the map below.
        this.bindAndroidInjectorFactoryProvider2 =
                (Provider) hqyLivePublishActivitySubcomponentBuilderProvider;

        // Room-list-activity builder provider. Unlike the watch and publish builders, the builder
        // it returns holds no ShareListenerModule, only the seeded activity.
        this.hqyLiveRoomListActivitySubcomponentBuilderProvider =
                new Factory<AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent.Builder>() {
                    @Override
                    public AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent.Builder get() {
                        return new HqyLiveRoomListActivitySubcomponentBuilder();
                    }
                };

        // Third alias, stored under HqyLiveRoomListActivity.class in the map.
        this.bindAndroidInjectorFactoryProvider3 =
                (Provider) hqyLiveRoomListActivitySubcomponentBuilderProvider;

        // The eleven providers from here through AppHome22Style repeat the same get-new-builder
        // pattern. Their builders hold only the seeded instance, with no module field.
        this.homeDoubleMenuActivitySubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent.Builder get() {
                        return new HomeDoubleMenuActivitySubcomponentBuilder();
                    }
                };

        // Fourth alias, stored under HomeDoubleMenuActivity.class.
        this.bindAndroidInjectorFactoryProvider4 =
                (Provider) homeDoubleMenuActivitySubcomponentBuilderProvider;

        // Provider for the left-menu home activity builder; a new builder on each get().
        this.homeLeftMenuActivitySubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.Builder get() {
                        return new HomeLeftMenuActivitySubcomponentBuilder();
                    }
                };

        // Fifth alias, stored under HomeLeftMenuActivity.class.
        this.bindAndroidInjectorFactoryProvider5 =
                (Provider) homeLeftMenuActivitySubcomponentBuilderProvider;

        // Provider for the table home activity builder.
        this.homeTableActivitySubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.Builder get() {
                        return new HomeTableActivitySubcomponentBuilder();
                    }
                };

        // Sixth alias, stored under HomeTableActivity.class.
        this.bindAndroidInjectorFactoryProvider6 =
                (Provider) homeTableActivitySubcomponentBuilderProvider;

        // Provider for the HomeLeftMenu4NavigateActivity builder, a separate key and subcomponent
        // from the plain left-menu activity above.
        this.homeLeftMenu4NavigateActivitySubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent.Builder get() {
                        return new HomeLeftMenu4NavigateActivitySubcomponentBuilder();
                    }
                };

        // Seventh alias, stored under HomeLeftMenu4NavigateActivity.class.
        this.bindAndroidInjectorFactoryProvider7 =
                (Provider) homeLeftMenu4NavigateActivitySubcomponentBuilderProvider;

        // Provider for the HomeTopCenterSearchUserActivity builder.
        this.homeTopCenterSearchUserActivitySubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent.Builder get() {
                        return new HomeTopCenterSearchUserActivitySubcomponentBuilder();
                    }
                };

        // Eighth alias, stored under HomeTopCenterSearchUserActivity.class.
        this.bindAndroidInjectorFactoryProvider8 =
                (Provider) homeTopCenterSearchUserActivitySubcomponentBuilderProvider;

        // Provider for the HomeActivityStyle8 builder.
        this.homeActivityStyle8SubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.Builder get() {
                        return new HomeActivityStyle8SubcomponentBuilder();
                    }
                };

        // Ninth alias, stored under HomeActivityStyle8.class.
        this.bindAndroidInjectorFactoryProvider9 =
                (Provider) homeActivityStyle8SubcomponentBuilderProvider;

        // Provider for the HomeActivityStyle9 builder.
        this.homeActivityStyle9SubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.Builder get() {
                        return new HomeActivityStyle9SubcomponentBuilder();
                    }
                };

        // Tenth alias, stored under HomeActivityStyle9.class.
        this.bindAndroidInjectorFactoryProvider10 =
                (Provider) homeActivityStyle9SubcomponentBuilderProvider;

        // Provider for the HomeTableWithSearchUserActivity builder, distinct from the
        // HomeTableActivity entry even though the two names share a prefix.
        this.homeTableWithSearchUserActivitySubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent.Builder get() {
                        return new HomeTableWithSearchUserActivitySubcomponentBuilder();
                    }
                };

        // Eleventh alias, stored under HomeTableWithSearchUserActivity.class.
        this.bindAndroidInjectorFactoryProvider11 =
                (Provider) homeTableWithSearchUserActivitySubcomponentBuilderProvider;

        // Provider for the NavigateActivity builder from the news module package.
        this.navigateActivitySubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.Builder get() {
                        return new NavigateActivitySubcomponentBuilder();
                    }
                };

        // Twelfth alias, stored under NavigateActivity.class.
        this.bindAndroidInjectorFactoryProvider12 =
                (Provider) navigateActivitySubcomponentBuilderProvider;

        // Provider for the AppHome21Style builder from the nav2 package.
        this.appHome21StyleSubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.Builder get() {
                        return new AppHome21StyleSubcomponentBuilder();
                    }
                };

        // Thirteenth alias, stored under AppHome21Style.class.
        this.bindAndroidInjectorFactoryProvider13 =
                (Provider) appHome21StyleSubcomponentBuilderProvider;

        // Provider for the AppHome22Style builder, the last activity entry.
        this.appHome22StyleSubcomponentBuilderProvider =
                new Factory<AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.Builder>() {
                    @Override
                    public AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.Builder get() {
                        return new AppHome22StyleSubcomponentBuilder();
                    }
                };

        // Fourteenth alias, stored under AppHome22Style.class; it makes the fourteenth and final
        // map value.
        this.bindAndroidInjectorFactoryProvider14 =
                (Provider) appHome22StyleSubcomponentBuilderProvider;

        // Builds the dispatch table with an expected size of 14, matching the fourteen put calls
        // below. Adding an activity means adding a builder provider, an alias field, a put here,
        // and keeping this count in step. Each value must be the alias paired with that key's
        // subcomponent. A mismatched pair would hand the builder's seedInstance an activity of the
        // wrong type, which fails with a ClassCastException at injection time.
        this.mapOfClassOfAndProviderOfFactoryOfProvider =
                MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(
                        14)
                        .put(
                                HqyLiveItemWatchActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider)
                        .put(
                                HqyLivePublishActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider2)
                        .put(
                                HqyLiveRoomListActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider3)
                        .put(
                                HomeDoubleMenuActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider4)
                        .put(
                                HomeLeftMenuActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider5)
                        .put(
                                HomeTableActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider6)
                        .put(
                                HomeLeftMenu4NavigateActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider7)
                        .put(
                                HomeTopCenterSearchUserActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider8)
                        .put(
                                HomeActivityStyle8.class,
                                (Provider) bindAndroidInjectorFactoryProvider9)
                        .put(
                                HomeActivityStyle9.class,
                                (Provider) bindAndroidInjectorFactoryProvider10)
                        .put(
                                HomeTableWithSearchUserActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider11)
                        .put(
                                NavigateActivity.class,
                                (Provider) bindAndroidInjectorFactoryProvider12)
                        .put(
                                AppHome21Style.class,
                                (Provider) bindAndroidInjectorFactoryProvider13)
                        .put(
                                AppHome22Style.class,
                                (Provider) bindAndroidInjectorFactoryProvider14)
                        .build();

        // Wraps the map provider in a provider of DispatchingAndroidInjector<Activity>. This is
        // the only reader of the activity map in the component.
        this.dispatchingAndroidInjectorProvider =
                DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);

        // Gives the application's members injector the dispatching injector provider. It is
        // created once here and reused by every inject call on this component.
        this.multipleDexApplicationMembersInjector =
                MultipleDexApplication_MembersInjector.create(dispatchingAndroidInjectorProvider);

        // Created after the activity wiring because only activity subcomponents read it, and they
        // are built later. Each get() returns a new fragment builder whose build defaults its own
        // ShareListenerModule.
        this.hqyLiveRoomListFragmentSubcomponentBuilderProvider =
                new Factory<AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent.Builder>() {
                    @Override
                    public AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent.Builder get() {
                        return new HqyLiveRoomListFragmentSubcomponentBuilder();
                    }
                };
    }

    /**
     * Only entry point on the root component. It fills the application's injected members from the
     * providers wired in initialize. Every activity and fragment injection in this class is
     * reached from what this call supplies.
     */
    @Override
    public void inject(MultipleDexApplication multipleDexApplication) {
        multipleDexApplicationMembersInjector.injectMembers(multipleDexApplication);
    }

    /**
     * Has no module setters and no fields, so every build produces an identically wired component.
     */
    public static final class Builder {
        private Builder() {
        }

        /**
         * Passes this empty builder to the private constructor; initialize does not read anything
         * from it.
         */
        public MyAppComponent build() {
            return new DaggerMyAppComponent(this);
        }
    }

    /**
     * Single-use holder for one watch activity and its ShareListenerModule. Through the factory
     * path, seedInstance is called first and build second. Build rejects a builder that was never
     * seeded.
     */
    private final class HqyLiveItemWatchActivitySubcomponentBuilder
            extends AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent.Builder {

        /**
         * Within this class it is assigned only inside build. There a null value is replaced with
         * a new ShareListenerModule before the impl reads it.
         */
        private ShareListenerModule shareListenerModule;

        /**
         * Null until seedInstance runs. Build checks it, so no watch subcomponent is created
         * without its activity.
         */
        private HqyLiveItemWatchActivity seedInstance;

        @Override
        public void seedInstance(HqyLiveItemWatchActivity instance) {
            // checkNotNull throws NullPointerException on a null activity, so a null seed fails
            // here rather than surfacing later as the IllegalStateException in build.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent build() {
            // Defaults the module at build time, so the impl's initialize can pass
            // builder.shareListenerModule on without a null check of its own.
            if (shareListenerModule == null) {
                this.shareListenerModule = new ShareListenerModule();
            }
            if (seedInstance == null) {
                // The message uses the canonical class name, for example
                // "com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity must be
                // set".
                throw new IllegalStateException(HqyLiveItemWatchActivity.class.getCanonicalName() + " must be set");
            }
            // The impl constructor is private and called only here, so every watch subcomponent
            // comes through this seed check. Its initialize reads only shareListenerModule from
            // this builder.
            return new HqyLiveItemWatchActivitySubcomponentImpl(this);
        }
    }

    /**
     * Mirrors the watch builder field for field: same lazily defaulted module, same seed check,
     * but typed for the publish activity.
     */
    private final class HqyLivePublishActivitySubcomponentBuilder
            extends AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent.Builder {

        private ShareListenerModule shareListenerModule;

        private HqyLivePublishActivity seedInstance;

        @Override
        public void seedInstance(HqyLivePublishActivity instance) {
            // A null publish activity throws NullPointerException here; a non-null one replaces
            // any earlier seed on this builder.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent build() {
            // Each publish builder gets its own new ShareListenerModule. Separate publish
            // injections therefore never share a module instance.
            if (shareListenerModule == null) {
                this.shareListenerModule = new ShareListenerModule();
            }
            if (seedInstance == null) {
                // Example message:
                // "com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity must be
                // set".
                throw new IllegalStateException(HqyLivePublishActivity.class.getCanonicalName() + " must be set");
            }
            // Only creation point for the publish subcomponent; its initialize reads this
            // builder's defaulted module.
            return new HqyLivePublishActivitySubcomponentImpl(this);
        }
    }

    /**
     * Holds only the seeded activity, because its subcomponent wires no share listener. Build
     * therefore just checks the seed and constructs.
     */
    private final class HqyLiveRoomListActivitySubcomponentBuilder
            extends
            AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent
                    .Builder {

        private HqyLiveRoomListActivity seedInstance;

        @Override
        public void seedInstance(HqyLiveRoomListActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent
        build() {
            // An unseeded builder fails here with the room list activity's canonical name in the
            // message.
            if (seedInstance == null) {
                throw new IllegalStateException(HqyLiveRoomListActivity.class.getCanonicalName() + " must be set");
            }
            // The impl ignores the builder's contents, since its initialize uses only the outer
            // fragment builder provider.
            return new HqyLiveRoomListActivitySubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for HomeDoubleMenuActivity. It is the first of eleven identical seed-only
     * builders, which differ only in activity type and subcomponent type.
     */
    private final class HomeDoubleMenuActivitySubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent.Builder {

        private HomeDoubleMenuActivity seedInstance;

        @Override
        public void seedInstance(HomeDoubleMenuActivity instance) {
            // Rejects null with NullPointerException so build's null check only catches a builder
            // that was never seeded.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent build() {
            if (seedInstance == null) {
                // Thrown if build runs before seedInstance; the message names
                // HomeDoubleMenuActivity by canonical name.
                throw new IllegalStateException(HomeDoubleMenuActivity.class.getCanonicalName() + " must be set");
            }
            return new HomeDoubleMenuActivitySubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for HomeLeftMenuActivity.
     */
    private final class HomeLeftMenuActivitySubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.Builder {

        private HomeLeftMenuActivity seedInstance;

        @Override
        public void seedInstance(HomeLeftMenuActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent build() {
            if (seedInstance == null) {
                // Missing seed gives "com.ixnevex.appfactory.activity.home.HomeLeftMenuActivity
                // must be set".
                throw new IllegalStateException(HomeLeftMenuActivity.class.getCanonicalName() + " must be set");
            }
            return new HomeLeftMenuActivitySubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for HomeTableActivity.
     */
    private final class HomeTableActivitySubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.Builder {

        private HomeTableActivity seedInstance;

        @Override
        public void seedInstance(HomeTableActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HomeTableActivity.class.getCanonicalName() + " must be set");
            }
            // Seed present, so the subcomponent is created; it needs nothing else from this
            // builder.
            return new HomeTableActivitySubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for HomeLeftMenu4NavigateActivity.
     */
    private final class HomeLeftMenu4NavigateActivitySubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent.Builder {

        private HomeLeftMenu4NavigateActivity seedInstance;

        @Override
        public void seedInstance(HomeLeftMenu4NavigateActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent build() {
            if (seedInstance == null) {
                // The message carries the nested-digit name as it stands, for example
                // "...HomeLeftMenu4NavigateActivity must be set".
                throw new IllegalStateException(HomeLeftMenu4NavigateActivity.class.getCanonicalName() + " must be set");
            }
            return new HomeLeftMenu4NavigateActivitySubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for HomeTopCenterSearchUserActivity.
     */
    private final class HomeTopCenterSearchUserActivitySubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent.Builder {

        private HomeTopCenterSearchUserActivity seedInstance;

        @Override
        public void seedInstance(HomeTopCenterSearchUserActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HomeTopCenterSearchUserActivity.class.getCanonicalName() + " must be set");
            }
            // Creates the subcomponent only after the seed check has passed.
            return new HomeTopCenterSearchUserActivitySubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for HomeActivityStyle8.
     */
    private final class HomeActivityStyle8SubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.Builder {

        private HomeActivityStyle8 seedInstance;

        @Override
        public void seedInstance(HomeActivityStyle8 instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent build() {
            if (seedInstance == null) {
                // Unseeded build throws IllegalStateException naming HomeActivityStyle8.
                throw new IllegalStateException(HomeActivityStyle8.class.getCanonicalName() + " must be set");
            }
            return new HomeActivityStyle8SubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for HomeActivityStyle9.
     */
    private final class HomeActivityStyle9SubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.Builder {

        private HomeActivityStyle9 seedInstance;

        @Override
        public void seedInstance(HomeActivityStyle9 instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HomeActivityStyle9.class.getCanonicalName() + " must be set");
            }
            // Returns a new subcomponent per build; builders are not cached by their provider, so
            // each build here serves one injection.
            return new HomeActivityStyle9SubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for HomeTableWithSearchUserActivity.
     */
    private final class HomeTableWithSearchUserActivitySubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent.Builder {

        private HomeTableWithSearchUserActivity seedInstance;

        @Override
        public void seedInstance(HomeTableWithSearchUserActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent build() {
            if (seedInstance == null) {
                // The message names HomeTableWithSearchUserActivity by canonical name when no
                // activity was seeded.
                throw new IllegalStateException(HomeTableWithSearchUserActivity.class.getCanonicalName() + " must be set");
            }
            return new HomeTableWithSearchUserActivitySubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for NavigateActivity from the news module package.
     */
    private final class NavigateActivitySubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.Builder {

        private NavigateActivity seedInstance;

        @Override
        public void seedInstance(NavigateActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent build() {
            if (seedInstance == null) {
                // Example message: "com.ixnevex.newsmodule.activity.NavigateActivity must be set".
                throw new IllegalStateException(NavigateActivity.class.getCanonicalName() + " must be set");
            }
            return new NavigateActivitySubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for AppHome21Style.
     */
    private final class AppHome21StyleSubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.Builder {

        private AppHome21Style seedInstance;

        @Override
        public void seedInstance(AppHome21Style instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent build() {
            if (seedInstance == null) {
                // Example message: "com.pelrelia.nav2.AppHome21Style must be set".
                throw new IllegalStateException(AppHome21Style.class.getCanonicalName() + " must be set");
            }
            return new AppHome21StyleSubcomponentImpl(this);
        }
    }

    /**
     * Seed-only builder for AppHome22Style, the last of the eleven.
     */
    private final class AppHome22StyleSubcomponentBuilder
            extends AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.Builder {

        private AppHome22Style seedInstance;

        @Override
        public void seedInstance(AppHome22Style instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AppHome22Style.class.getCanonicalName() + " must be set");
            }
            // Final activity builder; its subcomponent, like the other ten, wires only the
            // fragment dispatching injector.
            return new AppHome22StyleSubcomponentImpl(this);
        }
    }

    /**
     * Per-activity subcomponent for the watch activity. Initialize builds a fragment dispatch
     * chain, from a one-entry map to a DispatchingAndroidInjector provider. It also builds a share
     * listener provider and combines both into the activity's members injector, which inject
     * applies.
     */
    private final class HqyLiveItemWatchActivitySubcomponentImpl
            implements AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent {

        /**
         * Built from the module that this subcomponent's builder defaulted, so it is tied to that
         * one builder's ShareListenerModule.
         */
        private Provider<ILiveShareListener> provideLiveShareListenerProvider;

        /**
         * Receives both the fragment dispatching provider and the share listener provider; it is
         * built last in initialize.
         */
        private MembersInjector<HqyLiveItemWatchActivity> hqyLiveItemWatchActivityMembersInjector;

        /**
         * Holds the same object as the outer fragment builder provider, raw-cast to a Fragment
         * factory provider.
         */
        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        /**
         * Per-subcomponent fragment map provider. Each activity subcomponent has its own, but all
         * of them hold the same single value.
         */
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        /**
         * Runs initialize immediately, so the subcomponent is fully wired before build returns it
         * to the dispatching path.
         */
        private HqyLiveItemWatchActivitySubcomponentImpl(
                HqyLiveItemWatchActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HqyLiveItemWatchActivitySubcomponentBuilder builder) {
            // Reads the outer component's fragment builder provider. It is already set, because
            // the outer initialize finished before any activity subcomponent could be built.
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // One-entry map with expected size 1. From this activity only HqyLiveRoomListFragment,
            // keyed by exact class, can be dispatched; any other fragment type has no factory.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            // Wraps this subcomponent's fragment map. Fragment builders still come from the single
            // outer provider, so all activities share one source of fragment subcomponents.
            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Uses the module this builder defaulted in build. The provider is used as is, with no
            // caching wrapper applied in this file.
            this.provideLiveShareListenerProvider =
                    ShareListenerModule_ProvideLiveShareListenerFactory.create(
                            builder.shareListenerModule);

            // Built last because it captures both provider references passed here. Creating it
            // before either assignment above would hand it null.
            this.hqyLiveItemWatchActivityMembersInjector =
                    HqyLiveItemWatchActivity_MembersInjector.create(
                            dispatchingAndroidInjectorProvider, provideLiveShareListenerProvider);
        }

        @Override
        public void inject(HqyLiveItemWatchActivity activity) {
            // Applies the members injector built in initialize. One watch subcomponent is made per
            // dispatched injection.
            hqyLiveItemWatchActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Same wiring as the watch subcomponent, applied to the publish activity: fragment dispatching
     * injector plus share listener.
     */
    private final class HqyLivePublishActivitySubcomponentImpl
            implements AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent {

        private Provider<ILiveShareListener> provideLiveShareListenerProvider;

        private MembersInjector<HqyLivePublishActivity> hqyLivePublishActivityMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        /**
         * Here the suppression annotation sits on the constructor, not on initialize. The outer
         * class-level suppression still covers the raw casts below.
         */
        @SuppressWarnings("unchecked")
        private HqyLivePublishActivitySubcomponentImpl(
                HqyLivePublishActivitySubcomponentBuilder builder) {

            initialize(builder);
        }


        /**
         * Same step order as the watch subcomponent's initialize. The fragment alias comes first,
         * then the map, then the dispatching provider, then the share listener, and finally the
         * members injector that needs both.
         */
        private void initialize(final HqyLivePublishActivitySubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Each publish subcomponent gets its own module instance, because the module was
            // created in this subcomponent's own builder.
            this.provideLiveShareListenerProvider =
                    ShareListenerModule_ProvideLiveShareListenerFactory.create(
                            builder.shareListenerModule);

            // Both providers are assigned above, so neither reference passed here is null.
            this.hqyLivePublishActivityMembersInjector =
                    HqyLivePublishActivity_MembersInjector.create(
                            dispatchingAndroidInjectorProvider, provideLiveShareListenerProvider);
        }

        @Override
        public void inject(HqyLivePublishActivity activity) {
            // Applies the publish members injector to the activity handed in by the dispatching
            // path.
            hqyLivePublishActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Needs only the fragment dispatching injector. No share listener is wired for this activity,
     * matching its builder, which has no module.
     */
    private final class HqyLiveRoomListActivitySubcomponentImpl
            implements AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent {

        private MembersInjector<HqyLiveRoomListActivity> hqyLiveRoomListActivityMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private HqyLiveRoomListActivitySubcomponentImpl(
                HqyLiveRoomListActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HqyLiveRoomListActivitySubcomponentBuilder builder) {
            // Uses the outer fragment builder provider, which is already set by the time any
            // activity subcomponent is built.
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // Single-entry fragment map, identical in content to the other activity subcomponents'
            // maps.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Takes a single provider, unlike the watch and publish injectors, which also take a
            // share listener provider.
            this.hqyLiveRoomListActivityMembersInjector =
                    HqyLiveRoomListActivity_MembersInjector.create(
                            dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(HqyLiveRoomListActivity activity) {
            // Applies the room list activity's members injector.
            hqyLiveRoomListActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Subcomponent for HomeDoubleMenuActivity. It is the first of eleven whose wiring is the same:
     * a one-entry fragment map, a dispatching provider, and a members injector that takes only
     * that provider.
     */
    private final class HomeDoubleMenuActivitySubcomponentImpl
            implements AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent {

        private MembersInjector<HomeDoubleMenuActivity> homeDoubleMenuActivityMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private HomeDoubleMenuActivitySubcomponentImpl(
                HomeDoubleMenuActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HomeDoubleMenuActivitySubcomponentBuilder builder) {
            // Same shared outer fragment builder provider as every other activity subcomponent.
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // Only HqyLiveRoomListFragment can be injected through this activity's fragment
            // dispatcher.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Built after the dispatching provider it captures.
            this.homeDoubleMenuActivityMembersInjector =
                    HomeDoubleMenuActivity_MembersInjector.create(
                            dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(HomeDoubleMenuActivity activity) {
            homeDoubleMenuActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Subcomponent for HomeLeftMenuActivity; the wiring matches HomeDoubleMenuActivity's except
     * for the members injector type.
     */
    private final class HomeLeftMenuActivitySubcomponentImpl
            implements AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent {

        private MembersInjector<HomeLeftMenuActivity> homeLeftMenuActivityMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private HomeLeftMenuActivitySubcomponentImpl(
                HomeLeftMenuActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HomeLeftMenuActivitySubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // One-entry fragment map with the same key and value as the others.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Captures the fragment dispatching provider assigned just above.
            this.homeLeftMenuActivityMembersInjector =
                    HomeLeftMenuActivity_MembersInjector.create(
                            dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(HomeLeftMenuActivity activity) {
            homeLeftMenuActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Subcomponent for HomeTableActivity.
     */
    private final class HomeTableActivitySubcomponentImpl
            implements AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent {

        private MembersInjector<HomeTableActivity> homeTableActivityMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private HomeTableActivitySubcomponentImpl(HomeTableActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HomeTableActivitySubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // Single-entry fragment map built fresh for each HomeTableActivity subcomponent.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Members injector for HomeTableActivity, fed only the fragment dispatching provider.
            this.homeTableActivityMembersInjector =
                    HomeTableActivity_MembersInjector.create(dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(HomeTableActivity activity) {
            homeTableActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Subcomponent for HomeLeftMenu4NavigateActivity.
     */
    private final class HomeLeftMenu4NavigateActivitySubcomponentImpl
            implements AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent {

        private MembersInjector<HomeLeftMenu4NavigateActivity> homeLeftMenu4NavigateActivityMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private HomeLeftMenu4NavigateActivitySubcomponentImpl(
                HomeLeftMenu4NavigateActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HomeLeftMenu4NavigateActivitySubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // Same one-entry fragment map as the other activity subcomponents.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Built last in initialize, after the provider it needs.
            this.homeLeftMenu4NavigateActivityMembersInjector =
                    HomeLeftMenu4NavigateActivity_MembersInjector.create(
                            dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(HomeLeftMenu4NavigateActivity activity) {
            homeLeftMenu4NavigateActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Subcomponent for HomeTopCenterSearchUserActivity.
     */
    private final class HomeTopCenterSearchUserActivitySubcomponentImpl
            implements
            AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent {

        private MembersInjector<HomeTopCenterSearchUserActivity>
                homeTopCenterSearchUserActivityMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private HomeTopCenterSearchUserActivitySubcomponentImpl(
                HomeTopCenterSearchUserActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final HomeTopCenterSearchUserActivitySubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // The fragment map holds HqyLiveRoomListFragment as its only key.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Receives only the fragment dispatching provider.
            this.homeTopCenterSearchUserActivityMembersInjector =
                    HomeTopCenterSearchUserActivity_MembersInjector.create(
                            dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(HomeTopCenterSearchUserActivity activity) {
            homeTopCenterSearchUserActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Subcomponent for HomeActivityStyle8. Its inject parameter is named style but is still the
     * activity instance seeded by the builder.
     */
    private final class HomeActivityStyle8SubcomponentImpl
            implements AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent {

        private MembersInjector<HomeActivityStyle8> homeActivityStyle8MembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private HomeActivityStyle8SubcomponentImpl(
                HomeActivityStyle8SubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HomeActivityStyle8SubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // Single-entry fragment map; it must be built before the dispatching provider below
            // reads it.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Members injector for HomeActivityStyle8 with the fragment dispatching provider.
            this.homeActivityStyle8MembersInjector =
                    HomeActivityStyle8_MembersInjector.create(dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(HomeActivityStyle8 style) {
            homeActivityStyle8MembersInjector.injectMembers(style);
        }
    }

    /**
     * Subcomponent for HomeActivityStyle9, wired the same as Style8.
     */
    private final class HomeActivityStyle9SubcomponentImpl
            implements AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent {

        private MembersInjector<HomeActivityStyle9> homeActivityStyle9MembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private HomeActivityStyle9SubcomponentImpl(
                HomeActivityStyle9SubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HomeActivityStyle9SubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // One fragment key, pointing at the shared outer provider.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Built after the dispatching provider it captures.
            this.homeActivityStyle9MembersInjector =
                    HomeActivityStyle9_MembersInjector.create(dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(HomeActivityStyle9 style) {
            homeActivityStyle9MembersInjector.injectMembers(style);
        }
    }

    /**
     * Subcomponent for HomeTableWithSearchUserActivity.
     */
    private final class HomeTableWithSearchUserActivitySubcomponentImpl
            implements AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent {

        private MembersInjector<HomeTableWithSearchUserActivity> homeTableWithSearchUserActivityMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private HomeTableWithSearchUserActivitySubcomponentImpl(
                HomeTableWithSearchUserActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HomeTableWithSearchUserActivitySubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // One-entry fragment map, rebuilt for each subcomponent instance.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Receives only the fragment dispatching provider.
            this.homeTableWithSearchUserActivityMembersInjector =
                    HomeTableWithSearchUserActivity_MembersInjector.create(
                            dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(HomeTableWithSearchUserActivity activity) {
            homeTableWithSearchUserActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Subcomponent for NavigateActivity.
     */
    private final class NavigateActivitySubcomponentImpl
            implements AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent {

        private MembersInjector<NavigateActivity> navigateActivityMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private NavigateActivitySubcomponentImpl(
                NavigateActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final NavigateActivitySubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // Same single-fragment dispatch table as every other activity subcomponent.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Members injector for NavigateActivity, built last in initialize.
            this.navigateActivityMembersInjector =
                    NavigateActivity_MembersInjector.create(dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(NavigateActivity activity) {
            navigateActivityMembersInjector.injectMembers(activity);
        }
    }

    /**
     * Subcomponent for AppHome21Style.
     */
    private final class AppHome21StyleSubcomponentImpl
            implements AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent {

        private MembersInjector<AppHome21Style> appHome21StyleMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private AppHome21StyleSubcomponentImpl(
                AppHome21StyleSubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final AppHome21StyleSubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // One-entry fragment map for AppHome21Style's dispatcher.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Captures the fragment dispatching provider assigned just above.
            this.appHome21StyleMembersInjector =
                    AppHome21Style_MembersInjector.create(dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(AppHome21Style style) {
            appHome21StyleMembersInjector.injectMembers(style);
        }
    }

    /**
     * Subcomponent for AppHome22Style, the last activity subcomponent.
     */
    private final class AppHome22StyleSubcomponentImpl
            implements AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent {

        private MembersInjector<AppHome22Style> appHome22StyleMembersInjector;

        private Provider<AndroidInjector.Factory<? extends Fragment>>
                bindAndroidInjectorFactoryProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
                mapOfClassOfAndProviderOfFactoryOfProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

        private AppHome22StyleSubcomponentImpl(
                AppHome22StyleSubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final AppHome22StyleSubcomponentBuilder builder) {
            this.bindAndroidInjectorFactoryProvider =
                    (Provider) hqyLiveRoomListFragmentSubcomponentBuilderProvider;

            // Same one-entry fragment map as the other thirteen activity subcomponents.
            this.mapOfClassOfAndProviderOfFactoryOfProvider =
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(
                            1)
                            .put(
                                    HqyLiveRoomListFragment.class,
                                    (Provider) bindAndroidInjectorFactoryProvider)
                            .build();

            this.dispatchingAndroidInjectorProvider =
                    DispatchingAndroidInjector_Factory.create(
                            mapOfClassOfAndProviderOfFactoryOfProvider);

            // Members injector for AppHome22Style with its own fragment dispatching provider.
            this.appHome22StyleMembersInjector =
                    AppHome22Style_MembersInjector.create(dispatchingAndroidInjectorProvider);
        }

        @Override
        public void inject(AppHome22Style style) {
            appHome22StyleMembersInjector.injectMembers(style);
        }
    }

    /**
     * Builds the leaf subcomponent for HqyLiveRoomListFragment. Any hosting activity's fragment
     * dispatcher reaches it through the shared outer provider, and each such get() creates a new
     * instance of this builder.
     */
    private final class HqyLiveRoomListFragmentSubcomponentBuilder
            extends AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent.Builder {

        /**
         * Assigned only in build here, where null becomes a new ShareListenerModule. Each fragment
         * injection therefore gets its own module instance.
         */
        private ShareListenerModule shareListenerModule;

        /**
         * Null until seedInstance; build refuses to proceed without it.
         */
        private HqyLiveRoomListFragment seedInstance;

        @Override
        public void seedInstance(HqyLiveRoomListFragment instance) {
            // A null fragment throws NullPointerException here rather than reaching build.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent build() {
            // Defaulted before the impl is constructed, so the impl's initialize always has a
            // module to pass to the share listener factory.
            if (shareListenerModule == null) {
                this.shareListenerModule = new ShareListenerModule();
            }
            if (seedInstance == null) {
                // Example message:
                // "com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment must be
                // set".
                throw new IllegalStateException(HqyLiveRoomListFragment.class.getCanonicalName() + " must be set");
            }
            // Only creation point for the fragment subcomponent, reached after both the module
            // default and the seed check.
            return new HqyLiveRoomListFragmentSubcomponentImpl(this);
        }
    }

    /**
     * Leaf of the graph. It has no nested dispatching injector, only a share listener provider
     * from its own module and the fragment's members injector.
     */
    private final class HqyLiveRoomListFragmentSubcomponentImpl
            implements AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent {

        private Provider<ILiveShareListener> provideLiveShareListenerProvider;

        private MembersInjector<HqyLiveRoomListFragment> hqyLiveRoomListFragmentMembersInjector;

        private HqyLiveRoomListFragmentSubcomponentImpl(
                HqyLiveRoomListFragmentSubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HqyLiveRoomListFragmentSubcomponentBuilder builder) {
            // Reads the module defaulted in this builder's build, so the listener provider is
            // bound to this one fragment injection.
            this.provideLiveShareListenerProvider =
                    ShareListenerModule_ProvideLiveShareListenerFactory.create(
                            builder.shareListenerModule);

            // Built after the share listener provider it captures; its only dependency is that
            // provider.
            this.hqyLiveRoomListFragmentMembersInjector =
                    HqyLiveRoomListFragment_MembersInjector.create(
                            provideLiveShareListenerProvider);
        }

        @Override
        public void inject(HqyLiveRoomListFragment fragment) {
            // Applies the fragment members injector. This is the last step on the path from the
            // application through the activity dispatcher to the fragment dispatcher.
            hqyLiveRoomListFragmentMembersInjector.injectMembers(fragment);
        }
    }
}
