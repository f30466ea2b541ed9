/*
 * Refreshes a location-based catalog for an object that is reached only by reflection. start reads
 * the catalog from that object's arguments and reuses the cached location while BaiduLocationUtils
 * reports the maximum delay has not passed; otherwise it requests a fresh fix. On either path
 * matchCheck maps the address to a city in the catalog's list and, on a match, posts
 * changeNavigate to the UI thread. changeNavigate records the choice, rewrites the catalog and
 * delivers it through the object's onActivityResult, while a failed fix, no match or an unchanged
 * city goes to goDefault, which calls doRefresh.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.model.FragmentTag;
import com.ixnevex.reslib.model.LBSItem;
import com.ixnevex.reslib.util.LBSUtils;

import java.lang.reflect.Field;

public class LBSRefreshLocation implements BaiduLocationUtils.BaiduLocationListener {
    BaiduLocationUtils baiduLocationUtils = new BaiduLocationUtils();
    /**
     * The referenced object must provide getFragmentArguments, doRefresh, onActivityResult(int,
     * int, Intent) and a public FGTag field, because each is looked up by name.
     */
    Object refernce = null;

    public LBSRefreshLocation(Object object) {
        refernce = object;
    }

    Context context;
    LBSItem lastChoosedItem;

    public void start(Context context) {
        this.context = context;
        // The reflected call must return a Bundle or null for this cast to succeed.
        Bundle arguments = (Bundle) Utility.invokeMethod(refernce, "getFragmentArguments", new Object[]{}, new Class[]{});

        if (arguments != null && arguments.getParcelable("catalog") != null) {
            catalogItem = arguments.getParcelable("catalog");
            // catalogItem stays null when no catalog argument exists, and matchCheck and goDefault
            // then do nothing.
            lastChoosedItem = LBSUtils.getChoosedLBSItemData(context, catalogItem.getLbsItem().getNavigateId());
        }
        // On the cached path no location listener is registered, so the match or the default
        // refresh runs right away.
        if (!BaiduLocationUtils.overMaxDelay()) {
            Log.w("LBS", "未超过最大定位间隔 暂用缓存");

            if (!matchCheck()) {
                goDefault();
            }
            return;
        }
        // Results arrive later in getLocationSuccess or getLocationFailed.
        baiduLocationUtils.start(context, this);
    }

    @Override
    public void getLocationSuccess(BaiduLocationUtils.BaiduLocationModel baiduLocationModel) {
        // Only status 1 updates the global address and coordinates; any other status goes to the
        // default refresh without matching.
        if (baiduLocationModel.status == 1) {
            AppFactoryGlobalConfig.locationAddress = baiduLocationModel.address;
            AppFactoryGlobalConfig.latitude = baiduLocationModel.latitude;
            AppFactoryGlobalConfig.longitude = baiduLocationModel.longitude;
        } else {
            getLocationFailed();
            return;
        }
        if (!matchCheck()) {
            getLocationFailed();
        }
    }

    boolean matchCheck() {
        if (catalogItem == null) {
            return false;
        }
        // With no known address, an empty city name is matched.
        String lbsLocationName = AppFactoryGlobalConfig.locationAddress == null ? "" : LBSItem.getLBSCityName(AppFactoryGlobalConfig.locationAddress, catalogItem.getLbs_ide());
        LBSItem matchItem = LBSItem.matchCityFromList(catalogItem.getLbsItemList(), lbsLocationName);
        if (matchItem != null) {
            //通知收到回调 这里走change navigate逻辑
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The previous choice's city nid is passed so that changeNavigate can compare
                    // it with the match.
                    changeNavigate(catalogItem, lastChoosedItem == null ? null : lastChoosedItem.getCity_nid(), lastChoosedItem, matchItem);
                }
            });
            return true;
        }
        return false;
    }

    CatalogItem catalogItem;

    protected final void changeNavigate(CatalogItem catalog, String nid, LBSItem lastItem, LBSItem changeItem) {
        if (lastItem != null) {
            LBSUtils.deleteChoosedLBSItemData(context, lastItem.getNavigateId());
        }
        // hadChanged is true when the matched city's nid equals the previous choice's nid; that
        // case ends in the default refresh instead of navigation.
        boolean hadChanged = changeItem.getCity_nid().equals(nid);
        // The stored choice is rewritten even when the city is the same, after any previous record
        // has been deleted above.
        LBSUtils.addOrUpdateChoosedLBSItemData(context, changeItem);
        if (hadChanged) {
            getLocationFailed();
            return;
        }
        catalog.setLbsItem(changeItem);
        catalog.setCatalog_type(changeItem.getCategory());
        catalog.setCatalogStyle(changeItem.getStyle());
        catalog.setCatid(changeItem.getCity_nid());
        catalog.setCatname(changeItem.getName());
        catalog.setLbsNavigateDataId(changeItem.getCity_nid());
        Intent intent = new Intent();
        try {
            // getField finds only public fields, including inherited ones.
            Field declaredField = refernce.getClass().getField("FGTag");
            declaredField.setAccessible(true);
            FragmentTag fgTag = (FragmentTag) declaredField.get(refernce);
            intent.putExtra("tag", fgTag.TagID);
            intent.putExtra("sameId", hadChanged);
            intent.putExtra("catalog", catalog);
            LBSChooseListener.getInstance().hadHandle = false;
            // The result is delivered as if returned for LBSChooseListener.Request with RESULT_OK,
            // carrying the tag, sameId and catalog extras that LBSChooseListener reads.
            Utility.invokeMethod(refernce, "onActivityResult", new Object[]{LBSChooseListener.Request, Activity.RESULT_OK, intent},
                    new Class[]{int.class, int.class, Intent.class});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block disposes of the location client and drops the context and the
            // reference, whether or not delivery succeeded.
            if (baiduLocationUtils != null) {
                baiduLocationUtils.dispose();
            }
            baiduLocationUtils = null;
            context = null;
            refernce = null;
        }
    }

    protected void goDefault() {
        // doRefresh is called only when the catalog has a non-empty city list.
        if (catalogItem != null && catalogItem.getLbsItemList() != null && catalogItem.getLbsItemList().size() > 0) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utility.invokeMethod(refernce, "doRefresh", new Object[]{}, new Class[]{});
                }
            });
        }
    }

    @Override
    public void getLocationFailed() {
        // A failed fix falls back to the default refresh.
        goDefault();
    }
}
