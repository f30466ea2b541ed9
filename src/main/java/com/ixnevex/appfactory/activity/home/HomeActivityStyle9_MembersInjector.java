/*
 * Lets Dagger inject HomeActivityStyle9. create or the constructor stores the Provider of the
 * fragment DispatchingAndroidInjector. injectMembers checks the instance and hands it, with that
 * provider, to the static helper in FragmentActivity4ChangeTheme_MembersInjector.
 */
package com.ixnevex.appfactory.activity.home;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeActivityStyle9_MembersInjector
    implements MembersInjector<HomeActivityStyle9> {
  /**
   * Passed unchanged to the helper on each injection.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public HomeActivityStyle9_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider =
        fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<HomeActivityStyle9> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new HomeActivityStyle9_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(HomeActivityStyle9 instance) {
    if (instance == null) {
      // A null target fails at once, before any delegation.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
