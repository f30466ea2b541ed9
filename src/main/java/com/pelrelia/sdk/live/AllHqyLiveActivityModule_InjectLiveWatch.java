/*
 * Connects HqyLiveItemWatchActivity to dagger.android injection. The nested subcomponent carries
 * ShareListenerModule, and its builder is registered in the activity injector map under the watch
 * activity class, so injection looks up the builder, builds the graph and injects the activity.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent.class
)
public abstract class AllHqyLiveActivityModule_InjectLiveWatch {
  /**
   * No instances are needed; Dagger only reads this module's annotations.
   */
  private AllHqyLiveActivityModule_InjectLiveWatch() {}

  /**
   * The map key must match the runtime class of the activity being injected, or no injector is
   * found.
   */
  @Binds
  @IntoMap
  @ActivityKey(HqyLiveItemWatchActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      HqyLiveItemWatchActivitySubcomponent.Builder builder);

  /**
   * ShareListenerModule supplies the ILiveShareListener that this watch activity's graph can
   * inject.
   */
  @Subcomponent(
      modules = ShareListenerModule.class
  )
  public interface HqyLiveItemWatchActivitySubcomponent extends AndroidInjector<HqyLiveItemWatchActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HqyLiveItemWatchActivity> {}
  }
}
