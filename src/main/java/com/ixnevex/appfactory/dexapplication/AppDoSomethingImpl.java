package com.ixnevex.appfactory.dexapplication;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.project.jinanaar.JiNanLightTowerSDK;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.renvimex.datacollect.collect.DataCollectRequest;
import com.torvarex.collect.AcquisitionManager;

import org.xutils.x;

/**
 * The app's init, loaded by name from AppDoSomething. initMust (from the Application) sets up what
 * every screen needs: the cache folders, the request constants, the user SDK, the image loader and
 * xUtils (AppInit.initMust adds these two only when it re-runs this), Fresco; initNormal (through
 * AppInit.initNormal, from the splash) starts the share, acquisition, party and data-collect SDKs.
 */
public class AppDoSomethingImpl implements AppDoSomething.DoSomenThing {
    private Application app;

    @Override
    public void initMust(Application application) {
        // Kept for initNormal, which takes no arguments, so initNormal depends on initMust having
        // run first.
        app = application;
        FileUtil.initPackage(application);
        DataInvokeUtil.initVariable(application);
        HqyUserSDK.init(application);
        AppInit.initImageLoader(application);
        x.Ext.init(application);
        // the splash image (SplashDownloadService, SplashAcvity); buffers in Java memory, so no native image library
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }

    @Override
    public void initNormal() {
        SocialShareControl.initAppKey(app);
        AcquisitionManager.getInstance().initialize(app);
        JiNanLightTowerSDK.init(app);
        // Data collection gets these empty strings if the package lookup below fails.
        String versionCode = "", versionName = "";
        // A failed lookup of the app's own package is only logged and does not stop the rest of
        // the init.
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName;
        } catch (Exception e) {
            Log.w("AppDoSomethingImpl", "no package info", e);
        }
        // The user id is read once, here at splash time.
        DataCollectRequest.initDataCollect(app, versionCode, versionName, app.getString(R.string.app_name),
                app.getString(R.string.tenantid), UserInfo.getUserInfo(app).getUserid());
    }

    /**
     * Nothing is held that needs releasing or adjusting.
     */
    @Override
    public void onTerminate() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public Application getApp() {
        return app;
    }

    /** No custom font is shipped: callers keep the system font when this is null. */
    @Override
    public Typeface getFontFace() {
        return null;
    }

    /**
     * Null, as with getFontFace.
     */
    @Override
    public Typeface getJianxiTitleFont() {
        return null;
    }
}
