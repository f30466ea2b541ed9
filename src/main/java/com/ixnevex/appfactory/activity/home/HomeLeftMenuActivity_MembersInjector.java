/*
 * Lets Dagger inject HomeLeftMenuActivity. create or the constructor keeps the Provider of the
 * fragment DispatchingAndroidInjector. injectMembers checks the target for null, then passes it
 * and the provider to FragmentActivity4ChangeTheme_MembersInjector's static helper.
 */
package com.ixnevex.appfactory.activity.home;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeLeftMenuActivity_MembersInjector
    implements MembersInjector<HomeLeftMenuActivity> {
  /**
   * Handed unchanged to the helper on every injection.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public HomeLeftMenuActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider =
        fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<HomeLeftMenuActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new HomeLeftMenuActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(HomeLeftMenuActivity instance) {
    if (instance == null) {
      // Null targets are rejected before delegation.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
