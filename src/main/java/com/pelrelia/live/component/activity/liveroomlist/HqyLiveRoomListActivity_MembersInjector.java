package com.pelrelia.live.component.activity.liveroomlist;

import androidx.fragment.app.Fragment;

import com.pelrelia.live.component.activity.HqyLiveSDKBaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the fragment dispatching injector through the base screen's injector; the room list
 * screen has no fields of its own to inject.
 */
public final class HqyLiveRoomListActivity_MembersInjector implements MembersInjector<HqyLiveRoomListActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

    public HqyLiveRoomListActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
        this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    }

    /**
     * The same as the constructor. The provider is only read when injectMembers runs.
     */
    public static MembersInjector<HqyLiveRoomListActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
        return new HqyLiveRoomListActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
    }

    @Override
    public void injectMembers(HqyLiveRoomListActivity instance) {
        // A null screen fails at once, with nothing injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base screen's field is the only one to set. It goes through the base injector, as
        // with the other screens.
        HqyLiveSDKBaseActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
    }
}
