package com.pelrelia.live.component.fragment.liveroom;

import com.pelrelia.live.component.interfaces.ILiveShareListener;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the host's share listener into the room list.
 */
public final class HqyLiveRoomListFragment_MembersInjector implements MembersInjector<HqyLiveRoomListFragment> {
    private final Provider<ILiveShareListener> liveShareListenerProvider;

    public HqyLiveRoomListFragment_MembersInjector(Provider<ILiveShareListener> liveShareListenerProvider) {
        this.liveShareListenerProvider = liveShareListenerProvider;
    }

    public static MembersInjector<HqyLiveRoomListFragment> create(Provider<ILiveShareListener> liveShareListenerProvider) {
        return new HqyLiveRoomListFragment_MembersInjector(liveShareListenerProvider);
    }

    @Override
    public void injectMembers(HqyLiveRoomListFragment instance) {
        // A null instance is refused with an exception rather than skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked anew on each injection; whether it returns the same listener
        // depends on its binding.
        instance.liveShareListener = liveShareListenerProvider.get();
    }
}
