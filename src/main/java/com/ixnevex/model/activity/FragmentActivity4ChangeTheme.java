/*
 * Themes the status bar from the app server configuration when one is available, and from the
 * theme otherwise, and acts as the Dagger host for fragment injection. onCreate first lets the
 * parent chain build the layout and apply bar colors. It then injects this activity and applies
 * the bar text color again. getStatusBarColor and getBarTextColorIsDefault replace the parent's
 * defaults, and the parent's color step reads them on every refresh.
 */
package com.ixnevex.model.activity;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jaeger.library.StatusBarUtil;
import com.ixnevex.model.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

public abstract class FragmentActivity4ChangeTheme extends FragmentActivityCustomSystemBar implements HasSupportFragmentInjector {
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;
    protected int main_bgcolor = 0,  statusbar_bgcolor = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If injection throws, the exception is ignored, onCreate goes on, and the injector field
        // keeps the value it had before.
        try {
            AndroidInjection.inject(this);
        } catch (Exception e) {
        }
        setBarTextColor();
    }


    public boolean getBarTextColorIsDefault() {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this) != null) {
            // Only a server value of 1 counts as the default text color, and only that value turns
            // on light mode in setBarTextColor.
            return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getText_bar_color() == 1;
        } else return super.getBarTextColorIsDefault();
    }

    public int getStatusBarColor(){
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this) != null) {
            // The server color is also cached in statusbar_bgcolor. The theme fallback below does
            // not update that field.
            statusbar_bgcolor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_color();
            return statusbar_bgcolor;
        }
        int color_statusbar_bgcolor;
        // When there is no server config, reads the theme's statusbar_bgcolor attribute and gets 0
        // (transparent) if the theme does not define it. The array is recycled before returning.
        TypedArray array = getTheme().obtainStyledAttributes(new int[]{R.attr.statusbar_bgcolor});
        if (array != null) {
            color_statusbar_bgcolor = array.getColor(0, 0);
            array.recycle();
            return color_statusbar_bgcolor;
        }
        return 0;
    }

    public int getMainColor() {
        // main_bgcolor is never assigned in this class, so this returns 0 unless a subclass sets
        // it.
        return main_bgcolor;
    }

    @Override
    protected final void setBarTextColor() {
            // When the text color is not the default, nothing changes, so the bar keeps whatever
            // text mode it already had.
            if (!getBarTextColorIsDefault())return ;
            StatusBarUtil.setLightMode(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentDispatchingAndroidInjector;
    }
}
