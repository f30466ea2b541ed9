/*
 * Dagger members injector for NavigateActivity. It holds a provider of the fragment
 * DispatchingAndroidInjector and, in injectMembers, passes the activity and that provider to the
 * FragmentActivity4ChangeTheme injector helper, which fills the field. create is a static factory
 * that returns a new instance.
 */
package com.ixnevex.newsmodule.activity;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class NavigateActivity_MembersInjector
  implements MembersInjector<NavigateActivity>
{
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;
  
  public NavigateActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider)
  {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }
  
  public static MembersInjector<NavigateActivity> create(Provider<DispatchingAndroidInjector<Fragment>> provider)
  {
    return new NavigateActivity_MembersInjector(provider);
  }
  
  @Override
  public void injectMembers(NavigateActivity activity)
  {
    // A null activity is rejected before anything is delegated.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(activity, this.fragmentDispatchingAndroidInjectorProvider);
  }
}
