/*
 * Fills MultipleDexApplication.dispatchingAndroidInjector from a Provider, either through an
 * instance made by create() or through the static injectDispatchingAndroidInjector. Each injection
 * calls get() again, so the field receives whatever the provider returns at that moment.
 */
package com.ixnevex.appfactory.dexapplication;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MultipleDexApplication_MembersInjector implements MembersInjector<MultipleDexApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  public MultipleDexApplication_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<MultipleDexApplication> create(Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    return new MultipleDexApplication_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(MultipleDexApplication instance) {
    // Null is rejected with a clear message here. The static variant has no such check and fails
    // at the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dispatchingAndroidInjector = dispatchingAndroidInjectorProvider.get();
  }

  public static void injectDispatchingAndroidInjector(MultipleDexApplication instance,
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjectorProvider.get();
  }
}
