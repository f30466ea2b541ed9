/*
 * Chooses which home activity to open and recognizes home-type activities by class name.
 * getHomeActivity sends the tenant that matches tenant_liaoning_benxi to StartModuleActivity and
 * every other tenant to getHomeActivity2. getHomeActivity2 maps the server config's frame code to
 * an activity. Activities are named by fully qualified strings, so a renamed class only fails when
 * the intent is launched.
 */
package com.ixnevex.reslib.util;

import android.content.Context;
import android.content.Intent;

import com.ixnevex.reslib.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;

public class HomePageEntrance {

    final static String AppHome21Style = "com.pelrelia.nav2.AppHome21Style";
    final static String AppHome22Style = "com.pelrelia.nav2.AppHome22Style";

    final static String SplashAcvity = "com.ixnevex.appfactory.activity.home.SplashAcvity";
    final static String GuideActivity = "com.ixnevex.appfactory.activity.home.GuideActivity";
    final static String SplashAcvity4JiNan = "com.ixnevex.appfactory.activity.home.SplashAcvity4JiNan";

    public final static String StartModuleActivity = "com.ixnevex.appfactory.activity.home.StartModuleActivity";


    public final static String HomeDoubleMenuActivity = "com.ixnevex.appfactory.activity.home.HomeDoubleMenuActivity";
    public final static String HomeTableActivity = "com.ixnevex.appfactory.activity.home.HomeTableActivity";
    public final static String HomeLeftMenu4NavigateActivity = "com.ixnevex.appfactory.activity.home.HomeLeftMenu4NavigateActivity";
    public final static String HomeLeftMenuActivity = "com.ixnevex.appfactory.activity.home.HomeLeftMenuActivity";
    public final static String HomeTopCenterSearchUserActivity = "com.ixnevex.appfactory.activity.home.HomeTopCenterSearchUserActivity";
    public final static String HomeTableWithSearchUserActivity = "com.ixnevex.appfactory.activity.home.HomeTableWithSearchUserActivity";
    public final static String HomeNineGridActivity = "com.ixnevex.appfactory.activity.home.HomeNineGridActivity";

    public final static String HomeActivityStyle8 = "com.ixnevex.appfactory.activity.home.HomeActivityStyle8";

    public final static String HomeActivityStyle9 = "com.ixnevex.appfactory.activity.home.HomeActivityStyle9";


    /**
     * Holds every class name that isHomeActivityInstance accepts: splash, guide and start screens
     * as well as the styled homes. A new home activity must be added here to be recognized.
     */
    public final static ArrayList<String> HomeActivityClasses = new ArrayList<String>() {
        private static final long serialVersionUID = 1650768833102991016L;

        {
            add(HomePageEntrance.HomeDoubleMenuActivity);
            add(HomePageEntrance.HomeLeftMenuActivity);
            add(HomePageEntrance.HomeTableActivity);
            add(HomePageEntrance.HomeNineGridActivity);
            add(HomePageEntrance.HomeLeftMenu4NavigateActivity);
            add(HomePageEntrance.HomeTableWithSearchUserActivity);
            add(HomePageEntrance.HomeTopCenterSearchUserActivity);
            add(HomePageEntrance.HomeActivityStyle8);
            add(HomePageEntrance.HomeActivityStyle9);
            add(HomePageEntrance.SplashAcvity);
            add(HomePageEntrance.GuideActivity);
            add(HomePageEntrance.StartModuleActivity);
            add(HomePageEntrance.SplashAcvity4JiNan);

            add(HomePageEntrance.AppHome21Style);
            add(HomePageEntrance.AppHome22Style);

        }
    };

    // 页面参数
    public static final String HOME_ARGS_2RD = "HOME_ARGS_2RD";
    public static final String HOME_ARGS_FROM_SB_BENXI = "shabi_benxi";//是不是从开机页面来的
    public static final String HOME_ARGS_SB_BENXI_NAV_INDEX = "shabi_benxi_nav_index";//开机页底部导航index

    //获取主页窗体
    public static Intent getHomeActivity(Context context) {
        Intent intent = new Intent();
        // Compares the tenantid and tenant_liaoning_benxi string resources. On a match, the intent
        // gets no fromAPP extra, unlike the intents built by getHomeActivity2.
        if (context.getResources().getString(R.string.tenantid).equals(context.getResources().getString(R.string.tenant_liaoning_benxi))) {
            /**本溪版*/
            intent.setClassName(context, StartModuleActivity);
        } else {
            return getHomeActivity2(context);
        }
        return intent;
    }

    //获取主页窗体
    public static Intent getHomeActivity2(Context context) {

        Intent intent = new Intent();

        // The frame codes map as follows: 1 Table, 2 LeftMenu, 3 DoubleMenu, 5 LeftMenu4Navigate,
        // 6 TableWithSearchUser, 7 TopCenterSearchUser, 8 and 9 Style8 and Style9, 21 and 22
        // AppHome21Style and AppHome22Style. "4", null and any other code fall to AppHome21Style.
        // equals is called on the literals, so a null frame does not throw.
        String menuStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame();
        if ("1".equals(menuStyle)) {

            intent.setClassName(context, HomeTableActivity);
        } else if ("2".equals(menuStyle)) {

            intent.setClassName(context, HomeLeftMenuActivity);
        } else if ("3".equals(menuStyle)) {

            intent.setClassName(context, HomeDoubleMenuActivity);
        } else if ("5".equals(menuStyle)) {

            intent.setClassName(context, HomeLeftMenu4NavigateActivity);
        } else if ("6".equals(menuStyle)) {

            intent.setClassName(context, HomeTableWithSearchUserActivity);
        } else if ("7".equals(menuStyle)) {

            intent.setClassName(context, HomeTopCenterSearchUserActivity);
        } else if ("8".equals(menuStyle)) {

            intent.setClassName(context, HomeActivityStyle8);
        } else if ("9".equals(menuStyle)) {
            intent.setClassName(context, HomeActivityStyle9);
        } else if ("21".equals(menuStyle)) {
            intent.setClassName(context, AppHome21Style);
        } else if ("22".equals(menuStyle)) {
            intent.setClassName(context, AppHome22Style);
        } else {

            //默认使用AppHome21Style
            intent.setClassName(context, AppHome21Style);
        }
        // Every intent from this method carries fromAPP=true, whichever branch set its class.
        intent.putExtra("fromAPP", true);
        return intent;
    }

    /**
     * Compares the exact runtime class name, so a subclass of a listed activity does not match. A
     * null context gives false.
     */
    public static boolean isHomeActivityInstance(Context context) {
        if (context != null) {
            String name = context.getClass().getName();
            return HomeActivityClasses.contains(name);
        }
        return false;
    }

}
