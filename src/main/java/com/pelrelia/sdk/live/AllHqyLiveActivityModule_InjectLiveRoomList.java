/*
 * Registers HqyLiveRoomListActivity for dagger.android injection. It declares a subcomponent with
 * ShareListenerModule and maps the activity class to that subcomponent's builder, so injecting the
 * activity finds the builder through the map and then fills its fields.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent.class
)
public abstract class AllHqyLiveActivityModule_InjectLiveRoomList {
  /**
   * The private constructor leaves the module uninstantiable; only its annotations are used.
   */
  private AllHqyLiveActivityModule_InjectLiveRoomList() {}

  /**
   * Multibinding entry keyed by the room list activity class; duplicate keys break the map.
   */
  @Binds
  @IntoMap
  @ActivityKey(HqyLiveRoomListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      HqyLiveRoomListActivitySubcomponent.Builder builder);

  /**
   * Scopes the ShareListenerModule bindings to one room list activity instance.
   */
  @Subcomponent(
      modules = ShareListenerModule.class
  )
  public interface HqyLiveRoomListActivitySubcomponent extends AndroidInjector<HqyLiveRoomListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HqyLiveRoomListActivity> {}
  }
}
