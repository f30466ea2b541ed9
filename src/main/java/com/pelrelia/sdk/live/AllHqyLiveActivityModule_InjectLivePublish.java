/*
 * Wires HqyLivePublishActivity into dagger.android injection. A subcomponent that includes
 * ShareListenerModule is declared, and its builder is put into the activity injector map under the
 * activity class. At injection time, the map lookup returns this builder, which builds the
 * subcomponent and injects the activity.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent.class
)
public abstract class AllHqyLiveActivityModule_InjectLivePublish {
  /**
   * The private constructor means the class is never instantiated; Dagger reads only its
   * annotations.
   */
  private AllHqyLiveActivityModule_InjectLivePublish() {}

  /**
   * Binds the subcomponent builder as the map value for the HqyLivePublishActivity key; a second
   * entry with the same key would fail the map multibinding.
   */
  @Binds
  @IntoMap
  @ActivityKey(HqyLivePublishActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      HqyLivePublishActivitySubcomponent.Builder builder);

  /**
   * Any binding in ShareListenerModule is visible only inside this activity's graph.
   */
  @Subcomponent(
      modules = ShareListenerModule.class
  )
  public interface HqyLivePublishActivitySubcomponent extends AndroidInjector<HqyLivePublishActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HqyLivePublishActivity> {}
  }
}
