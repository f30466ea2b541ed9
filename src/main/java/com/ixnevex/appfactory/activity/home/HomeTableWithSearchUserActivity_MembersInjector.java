/*
 * Dagger members injector for HomeTableWithSearchUserActivity. The constructor or the static
 * create factory stores a provider of the fragment DispatchingAndroidInjector. injectMembers
 * rejects a null activity and otherwise hands the activity and provider to
 * FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector.
 */
package com.ixnevex.appfactory.activity.home;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeTableWithSearchUserActivity_MembersInjector
    implements MembersInjector<HomeTableWithSearchUserActivity> {
  /**
   * Held unchanged for the injector's lifetime and passed on as a provider, not as a resolved
   * value.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public HomeTableWithSearchUserActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static MembersInjector<HomeTableWithSearchUserActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new HomeTableWithSearchUserActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(HomeTableWithSearchUserActivity instance) {
      // Null is checked explicitly, so the failure carries a clear message.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      // The provider itself is forwarded, and nothing else is injected.
      FragmentActivity4ChangeTheme_MembersInjector
              .injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
