/*
 * Declares the subcomponent that injects FragmentActivity4ChangeTheme, with a builder that
 * dagger.android uses to create it for each activity instance.
 */
package com.pelrelia.sdk.live;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

/**
 * AndroidInjectionModule gives this subcomponent its own injector maps.
 */
@Subcomponent(
    modules = AndroidInjectionModule.class
)
public interface FragmentActivity4ChangeThemeComponent extends AndroidInjector<FragmentActivity4ChangeTheme> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FragmentActivity4ChangeTheme> {

    }
}
