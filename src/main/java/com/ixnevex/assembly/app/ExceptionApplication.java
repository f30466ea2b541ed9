/*
 * Application that installs MultiDex as soon as its base context is attached.
 */
package com.ixnevex.assembly.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class ExceptionApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
