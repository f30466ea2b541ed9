/*
 * Maps a CatalogItem to a Fragment from one of several embedded SDKs, choosing by the catalog type
 * string "32", "33", "35", "34", "27" or "38". A null catalog or any other type yields null. The
 * "27" branch sets up its SDKs once per process, guarded by the static initialize_gx_map flag,
 * while "38" runs its agent setup on every call. Exceptions in "34" and "38" are swallowed, so
 * callers must cope with a null result.
 */
package com.ixnevex.appfactory.nav;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.SDKInitializer;
import com.example.circleandburst.fragment.JHCircleMainFragment;
import com.example.circleandburst.fragment.JHCommunityMainFragment;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.sdk.model.sdk_activity.SDKUserTransfer;
import com.evvaren.app.core.activities.delegate.ActivitiesDelegate;
import com.pelnolix.uartestdemo.WebShare;
import com.pelnolix.uartestdemo.WebViewContentActivity;
import com.pgc.flive.manager.FLApiManager;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.beans.NavigateBean;
import com.veldetro.project.gxapp.view.fragment.MapFragment;
import com.stonesun.newssdk.NewsAgent;

public class SDKNavUtils {

    /**
     * Set once the "27" setup has run so later calls skip it. No shown code resets it.
     */
    static boolean initialize_gx_map;
    static boolean initialize_uar;

    public static Fragment getFragment(final CatalogItem catalog, final Context context) {

        if (catalog == null) {
            return null;
        }

        Fragment fragment = null;

        // Unlike the later branches, this calls equals on the type itself, so a null catalog type
        // throws NullPointerException here.
        if (catalog.getCatalog_type().equals("32")) {
            fragment = new JHCircleMainFragment();
        } else if ("33".equals(catalog.getCatalog_type())) {
            fragment = new JHCommunityMainFragment();
        } else if ("35".equals(catalog.getCatalog_type())) {
            UserInfo userInfo = UserInfo.getUserInfo(HqyUserSDK.application);
            // Stays empty when no user is logged in, and the delegate is then built with "".
            String userTransfer = "";
            if (userInfo.isLogin()) {
                userTransfer = SDKUserTransfer.transformUser(userInfo, context);
            }
            String morefun2 = AppFactoryGlobalConfig.getAppServerConfigInfo(context).morefun2;
            // strip a trailing slash from the configured activity address
            morefun2 = URLUtil.isNetworkUrl(morefun2) && "/".equals(morefun2.substring(morefun2.length() - 1)) ? morefun2.substring(0, morefun2.length() - 1) : morefun2;
            fragment = ActivitiesDelegate.newInstance(userTransfer, morefun2, DataInvokeUtil.TenantId);
        } else if ("34".equals(catalog.getCatalog_type())) {
            try {
                // The fragment is created by class name at runtime. If that class cannot be
                // loaded, the exception is printed and null is returned.
                fragment = Fragment.instantiate(HqyUserSDK.application, "com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("27".equals(catalog.getCatalog_type())) {
            if (!initialize_gx_map) {
                SDKInitializer.initialize(HqyUserSDK.application);
                FLApiManager.getInstance(HqyUserSDK.application);

                // GXConfig keeps its own init flag, which is checked separately from
                // initialize_gx_map.
                if (!GXConfig.isInit) {
                    GXConfig.initGXConfig(HqyUserSDK.application);
                }
                initialize_gx_map = true;
            }
            fragment = new MapFragment();
            Bundle arguments = new Bundle();
            NavigateBean navigateBean = new NavigateBean();
            // Integer.valueOf throws NumberFormatException for a non-numeric catid or type, and
            // nothing here catches it.
            navigateBean.setId(Integer.valueOf(catalog.getCatid()));
            navigateBean.setCategory(Integer.valueOf(catalog.getCatalog_type()));
            // The NavigateBean goes under the empty-string key and the catalog under "catalog".
            arguments.putParcelable("", navigateBean);
            arguments.putParcelable("catalog", catalog);
            fragment.setArguments(arguments);
        } else if ("38".equals(catalog.getCatalog_type())) {

            if (!initialize_uar) {
                initialize_uar = true;
            }
            try {
                // A non-Activity context throws ClassCastException here. The empty catch below
                // then leaves fragment null.
                NewsAgent.init((Activity) context);
                NewsAgent.setShowShare(new WebShare((Activity) context), "详情页面");
                NewsAgent.setContentViewActivity(new WebViewContentActivity(), "详情页面");
                String quanguodangmei_tag = catalog.getNavigate().getQuanguodangmei_tag();
                // Appending "" turns a null tag into the string "null".
                NewsAgent.createDefaultRecomFragment("默认推荐", quanguodangmei_tag + "", "详情页面");
                fragment = NewsAgent.getDefaultRecomFragment("默认推荐");
            } catch (Exception e) {

            }

        }

        return fragment;
    }
}
