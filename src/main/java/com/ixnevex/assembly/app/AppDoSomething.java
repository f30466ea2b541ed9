/*
 * Creates one shared DoSomenThing when this class initializes. It loads a named implementation
 * class through this class's loader and calls its no-argument constructor. Callers reach it
 * through doSomething.
 */
package com.ixnevex.assembly.app;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Typeface;

/**
 * app执行初始化的地方
 * 加载应用程序工厂返回的模块。
 * 
 */
public final class AppDoSomething {
    public static DoSomenThing doSomething ;
    static {

        try
        {
            doSomething= AppDoSomething.class.getClassLoader()
                    .loadClass("com.ixnevex.appfactory.dexapplication.AppDoSomethingImpl")
                    .asSubclass(DoSomenThing.class).newInstance();
        }
        catch (Exception e)
        {
            // On any failure the trace is printed and doSomething stays null.
            e.printStackTrace();
        }
    }

    private AppDoSomething() {

    }

    public interface DoSomenThing{
        void onTerminate();
        void initNormal();
        void initMust(Application application);
        void onConfigurationChanged(Configuration newConfig);
        Application getApp();
        Typeface getFontFace();
        Typeface getJianxiTitleFont();
    }
}
