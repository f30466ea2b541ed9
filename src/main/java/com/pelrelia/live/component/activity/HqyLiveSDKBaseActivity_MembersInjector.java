package com.pelrelia.live.component.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Writes the Dagger fragment injector into the package-private field; the screens' injectors in
 * other packages reach it through the static method.
 */
public final class HqyLiveSDKBaseActivity_MembersInjector implements MembersInjector<HqyLiveSDKBaseActivity> {
    /**
     * Only the provider is held; nothing is resolved until an activity is injected.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

    public HqyLiveSDKBaseActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
        this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    }

    public static MembersInjector<HqyLiveSDKBaseActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
        return new HqyLiveSDKBaseActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
    }

    @Override
    public void injectMembers(HqyLiveSDKBaseActivity instance) {
        if (instance == null) {
            // A null instance is rejected before the provider is asked for anything.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again for each activity; its scope decides whether they share one
        // injector.
        instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
    }

    /**
     * Has no null check, so a null instance throws on the field write.
     */
    public static void injectFragmentDispatchingAndroidInjector(
            HqyLiveSDKBaseActivity instance,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
        instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
    }
}
