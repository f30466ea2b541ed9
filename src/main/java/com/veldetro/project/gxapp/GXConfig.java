/*
 * Holds app-wide settings in static fields. They start as compiled-in defaults that initGXConfig
 * overwrites from string resources and the server config. Two helpers prepend a host to a relative
 * path. Call initGXConfig before building URLs, or the defaults are used.
 */
package com.veldetro.project.gxapp;

import android.content.Context;
import android.webkit.WebSettings;

import com.pelrelia.app.user.net.HqyUserSDK;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.ShootingBean;

import java.util.ArrayList;

public class GXConfig {
    public final static String FLAVOR = "";
    /**
     * Becomes true on the first initGXConfig call and is never reset here.
     */
    public static boolean isInit = false;
    public static WebSettings.TextSize size = WebSettings.TextSize.NORMAL;
    public static ArrayList<ShootingBean> shootingBeanList;
    public static String VERSION_NAME = "1.0.4";
    public static String api_version = "1.4.14";
    public static String host_spider = "http://spider.example:9010/";
    public static String host_cms = "http://cms.example:8094/";
    public static String host_factory = "http://appfactory.example:88/";
    public static String language = "cn";
    public static String tenantid = "gxapp";

    public static void initGXConfig(Context context) {
        isInit = true;
        GXConfig.host_factory = context.getString(R.string.apihost);
        GXConfig.tenantid = context.getString(R.string.tenantid);
        GXConfig.VERSION_NAME = context.getString(R.string.release_version_code);
        GXConfig.api_version = context.getString(R.string.http_api_version);
        // The server hosts are read through HqyUserSDK.application rather than through the context
        // argument.
        host_spider = AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).spider;
        host_cms = AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).cms_api;
        // A trailing slash is forced so getSpiderUrl can simply concatenate: a spider value of "h"
        // becomes "h/", and getSpiderUrl("list") then yields "h/list". host_factory is not
        // normalized this way.
        if (!host_spider.endsWith("/")) {
            host_spider = host_spider + "/";
        }
        if (!host_cms.endsWith("/")) {
            host_cms = host_cms + "/";
        }
    }

    public static String getAppFactoryUrl(String url) {
        return host_factory + url;
    }

    public static String getSpiderUrl(String url) {
        return host_spider + url;
    }
}
