/*
 * Dagger member injector that, on each injectMembers call, asks the stored provider for a value
 * and assigns it to the activity's fragment injector field; create only wraps the constructor.
 */
package com.ixnevex.model.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AbstractPermissionActivity_MembersInjector implements MembersInjector<AbstractPermissionActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public AbstractPermissionActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<AbstractPermissionActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new AbstractPermissionActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider);}

  @Override
  public void injectMembers(AbstractPermissionActivity instance) {
    // A null instance fails fast with a clear message instead of a bare dereference error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }
}
