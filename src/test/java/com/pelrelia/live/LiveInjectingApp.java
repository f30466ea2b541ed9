package com.pelrelia.live;

import android.app.Activity;
import android.app.Application;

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

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasActivityInjector;
import dagger.internal.MapProviderFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * An application wired as the host app's DaggerMyAppComponent wires the live screens: each screen
 * through its members injector, with a fragment injector that knows the room list, and a share
 * listener (here one that records what it is asked to share).
 */
public class LiveInjectingApp extends Application implements HasActivityInjector {
    /** What the screens asked the host to share: the item and the activity. */
    public final List<Object[]> shared = new ArrayList<>();

    /**
     * Each get() builds a new listener, but all of them append to the same shared list, so tests
     * read one record.
     */
    final Provider<ILiveShareListener> shareListener = () -> new ILiveShareListener() {
        @Override
        public void openShare(Object objects, Activity activity) {
            shared.add(new Object[]{objects, activity});
        }

        @Override
        public void openShare(Object objects, Object objects1, Activity activity) {
            shared.add(new Object[]{objects, activity});
        }
    };

    /**
     * The map holds only the room list fragment. Its factory ignores the seed and injects the
     * share listener, and the raw casts are needed because the map's value type is a wildcard
     * factory.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector = DispatchingAndroidInjector_Factory.create(
            MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
                    .put(HqyLiveRoomListFragment.class, (Provider) (Provider<AndroidInjector.Factory<HqyLiveRoomListFragment>>)
                            () -> seed -> fragment -> HqyLiveRoomListFragment_MembersInjector.create(shareListener).injectMembers(fragment))
                    .build());

    @Override
    public AndroidInjector<Activity> activityInjector() {
        // Dispatches on the activity's class. Any other activity started under this app throws, so
        // a new live screen needs a branch here.
        return activity -> {
            if (activity instanceof HqyLiveRoomListActivity) {
                // The room list gets only the fragment injector; the listener reaches it through
                // its fragment.
                HqyLiveRoomListActivity_MembersInjector.create(fragmentInjector).injectMembers((HqyLiveRoomListActivity) activity);
            } else if (activity instanceof HqyLiveItemWatchActivity) {
                HqyLiveItemWatchActivity_MembersInjector.create(fragmentInjector, shareListener).injectMembers((HqyLiveItemWatchActivity) activity);
            } else if (activity instanceof HqyLivePublishActivity) {
                HqyLivePublishActivity_MembersInjector.create(fragmentInjector, shareListener).injectMembers((HqyLivePublishActivity) activity);
            } else {
                throw new IllegalArgumentException("No injector for " + activity.getClass());
            }
        };
    }
}
