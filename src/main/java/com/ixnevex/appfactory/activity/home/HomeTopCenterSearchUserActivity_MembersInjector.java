package com.ixnevex.appfactory.activity.home;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects members into HomeTopCenterSearchUserActivity by delegating to the theme base class injector, since the
 * activity declares no injected fields itself.
 */
public final class HomeTopCenterSearchUserActivity_MembersInjector implements MembersInjector<HomeTopCenterSearchUserActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public HomeTopCenterSearchUserActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    // The provider is kept as given and only read when injectMembers runs.
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  /**
   * Each call returns a new injector that wraps the given provider.
   */
  public static MembersInjector<HomeTopCenterSearchUserActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new HomeTopCenterSearchUserActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(HomeTopCenterSearchUserActivity instance) {
      // A null target is rejected up front with a clear message rather than failing inside the
      // delegate.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Only the inherited fragment injector is set; any field declared on
      // HomeTopCenterSearchUserActivity itself would need its own call here.
      FragmentActivity4ChangeTheme_MembersInjector
              .injectFragmentDispatchingAndroidInjector(
                      instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
