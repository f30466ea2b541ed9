/*
 * Registers HqyLiveRoomListFragment for dagger.android support injection. A subcomponent with
 * ShareListenerModule is declared, and its builder is mapped under the fragment class, so
 * injecting the fragment looks up the builder, builds the graph and fills the fragment's fields.
 */
package com.pelrelia.sdk.live;

import androidx.fragment.app.Fragment;

import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent.class
)
public abstract class AllHqyLiveFragmentModule_InjectRoomListFragment {
  /**
   * Only the annotations of this class are used, so it has no instances.
   */
  private AllHqyLiveFragmentModule_InjectRoomListFragment() {}

  /**
   * FragmentKey with androidx Fragment targets the support fragment map, which
   * AndroidSupportInjectionModule in MyAppComponent declares; a duplicate key would break it.
   */
  @Binds
  @IntoMap
  @FragmentKey(HqyLiveRoomListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      HqyLiveRoomListFragmentSubcomponent.Builder builder);

  /**
   * Each fragment instance gets its own subcomponent built from this builder.
   */
  @Subcomponent(
      modules = ShareListenerModule.class
  )
  public interface HqyLiveRoomListFragmentSubcomponent extends AndroidInjector<HqyLiveRoomListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HqyLiveRoomListFragment> {}
  }
}
