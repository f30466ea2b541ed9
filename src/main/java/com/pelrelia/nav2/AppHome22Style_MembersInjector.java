/*
 * Dagger members injector for AppHome22Style, built the same way as the AppHome21Style injector.
 * It stores one fragment DispatchingAndroidInjector provider and delegates the actual field write
 * to the FragmentActivity4ChangeTheme helper.
 */
package com.pelrelia.nav2;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AppHome22Style_MembersInjector implements MembersInjector<AppHome22Style> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  public AppHome22Style_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<AppHome22Style> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new AppHome22Style_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(AppHome22Style instance) {
    // Null targets are rejected before any injection work, so the helper never receives null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The stored provider is forwarded unchanged, so every injected instance gets the same
    // provider object.
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
