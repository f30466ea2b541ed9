package com.pelrelia.live.component.activity.livewatch;

import androidx.fragment.app.Fragment;

import com.pelrelia.live.component.activity.HqyLiveSDKBaseActivity_MembersInjector;
import com.pelrelia.live.component.interfaces.ILiveShareListener;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the fragment dispatching injector (through the base screen's injector) and the host's
 * share listener into the watch screen.
 */
public final class HqyLiveItemWatchActivity_MembersInjector implements MembersInjector<HqyLiveItemWatchActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;
    private final Provider<ILiveShareListener> liveShareListenerProvider;

    public HqyLiveItemWatchActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
            Provider<ILiveShareListener> liveShareListenerProvider) {
        this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
        this.liveShareListenerProvider = liveShareListenerProvider;
    }

    /**
     * The same as the constructor. The providers are only read when injectMembers runs.
     */
    public static MembersInjector<HqyLiveItemWatchActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
            Provider<ILiveShareListener> liveShareListenerProvider) {
        return new HqyLiveItemWatchActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider, liveShareListenerProvider);
    }

    @Override
    public void injectMembers(HqyLiveItemWatchActivity instance) {
        // A null screen fails at once, before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base screen's field goes through the base injector, as with the other screens.
        HqyLiveSDKBaseActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
        // One get per injection. The screen keeps this listener for its life and passes it to the
        // bottom holder.
        instance.liveShareListener = liveShareListenerProvider.get();
    }
}
