/*
 * Dagger members injector for FragmentActivity4ChangeTheme. It keeps a provider and, on each
 * injection, writes the provider's value into the activity's fragment injector field. create
 * builds an instance from the provider. injectMembers rejects a null activity, while the static
 * helper assigns the field directly without that check.
 */
package com.ixnevex.model.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FragmentActivity4ChangeTheme_MembersInjector implements MembersInjector<FragmentActivity4ChangeTheme> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  public FragmentActivity4ChangeTheme_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<FragmentActivity4ChangeTheme> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new FragmentActivity4ChangeTheme_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(FragmentActivity4ChangeTheme instance) {
    // Fails at once with a NullPointerException before asking the provider for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }

  public static void injectFragmentDispatchingAndroidInjector(
      FragmentActivity4ChangeTheme instance,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    // Does the same assignment as injectMembers but has no null check, so a null instance fails on
    // the field write.
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }
}
