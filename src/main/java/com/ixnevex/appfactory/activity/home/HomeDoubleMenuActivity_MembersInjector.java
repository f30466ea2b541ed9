/*
 * Lets Dagger inject HomeDoubleMenuActivity. The static create method or the constructor keeps the
 * Provider of the fragment DispatchingAndroidInjector. injectMembers rejects a null target, then
 * calls FragmentActivity4ChangeTheme_MembersInjector's static helper with the instance and that
 * provider.
 */
package com.ixnevex.appfactory.activity.home;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeDoubleMenuActivity_MembersInjector
    implements MembersInjector<HomeDoubleMenuActivity> {
  /**
   * Kept final and passed unchanged to each injection.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public HomeDoubleMenuActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider =
        fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<HomeDoubleMenuActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new HomeDoubleMenuActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(HomeDoubleMenuActivity instance) {
    if (instance == null) {
      // The exception is thrown before any field is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
