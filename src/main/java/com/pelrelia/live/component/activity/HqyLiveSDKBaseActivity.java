package com.pelrelia.live.component.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

/**
 * Base of the live component's screens: injected from the host app's graph (DaggerMyAppComponent)
 * and the injector of their fragments.
 */
public abstract class HqyLiveSDKBaseActivity extends AppCompatActivity implements HasSupportFragmentInjector {
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection failures are only logged (as in BaseFragment): a screen opened without the host
        // graph still runs, without the host's share listener.
        try {
            AndroidInjection.inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Injection runs before super.onCreate so that fragments restored there already find the
        // injector.
        super.onCreate(savedInstanceState);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Stays null when injection failed above.
        return fragmentDispatchingAndroidInjector;
    }
}
