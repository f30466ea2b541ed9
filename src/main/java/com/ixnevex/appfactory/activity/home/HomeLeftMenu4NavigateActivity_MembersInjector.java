/*
 * Lets Dagger inject HomeLeftMenu4NavigateActivity. The static create method or the constructor
 * stores the Provider of the fragment DispatchingAndroidInjector. injectMembers refuses a null
 * instance, then passes the instance and the provider to
 * FragmentActivity4ChangeTheme_MembersInjector's static inject helper.
 */
package com.ixnevex.appfactory.activity.home;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeLeftMenu4NavigateActivity_MembersInjector
    implements MembersInjector<HomeLeftMenu4NavigateActivity> {
  /**
   * Passed unchanged to the helper each time injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public HomeLeftMenu4NavigateActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider =
        fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<HomeLeftMenu4NavigateActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new HomeLeftMenu4NavigateActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(HomeLeftMenu4NavigateActivity instance) {
    if (instance == null) {
      // A null instance stops injection before the delegation.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
