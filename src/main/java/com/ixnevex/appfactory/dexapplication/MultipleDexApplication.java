/*
 * Application subclass that forwards lifecycle events to AppDoSomething.doSomething whenever that
 * object is set. onCreate runs its initMust but none of the other AppInit stages. The class also
 * exposes the activity injector field to Dagger's activity injection.
 */
package com.ixnevex.appfactory.dexapplication;

import android.app.Activity;
import android.content.res.Configuration;

import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.app.ExceptionApplication;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import javax.inject.Inject;

public class MultipleDexApplication extends ExceptionApplication implements HasActivityInjector {


    /**
     * Written directly by MultipleDexApplication_MembersInjector, so it must not be private. It
     * stays null until that injection runs.
     */
    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppDoSomething.doSomething != null) {
            AppDoSomething.doSomething.initMust(this);
        }
        // activityInjector() returns this field as it is, so it gives null to any activity that
        // asks before injection.
        HqyLiveModule.initDragger(this);
    }

    @Override
    public void onTerminate() {

        // Runs the delegate's teardown before super.onTerminate(). Android calls onTerminate only
        // in emulated processes.
        if (AppDoSomething.doSomething != null) {
            AppDoSomething.doSomething.onTerminate();
        }
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppDoSomething.doSomething != null) {
            AppDoSomething.doSomething.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }
}
