/*
 * Fetches and shows one ad per navigation tab over EventBus: getAfpData posts an invoke event,
 * invokeAfpAPI answers it in the background with a sticky result, and showAdDialog displays a
 * result. The singleton registers itself at class load; the static openedNavigate map remembers
 * tabs that already showed their ad.
 */
package com.ixnevex.model.eventbus.utils;

import android.app.Activity;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.pelrelia.admode.IAdResultItem;
import com.pelrelia.admode.IAdResults;
import com.pelrelia.admode.ssp.bean.SSPAdModel;
import com.ixnevex.model.eventbus.event.AfpCatalogEventInvoke;
import com.ixnevex.model.eventbus.event.AfpCatalogEventResult;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.view.AdDialog;
import com.ixnevex.reslib.util.AdApiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigateAdUtils {
    final static String TAG = "NavigateAdUtils";
    final static NavigateAdUtils navigateAdUtils = new NavigateAdUtils();
    /**
     * Keys are tab types; addShowedNav is the only writer and always stores true.
     */
    final static SimpleArrayMap<String,Boolean> openedNavigate = new SimpleArrayMap<>();
    String current;
    AdDialog adDialog;

    private NavigateAdUtils(){
        EventBus.getDefault().register(this);
    }

    public static NavigateAdUtils getInstance(){
        return navigateAdUtils;
    }

    public boolean hasShowed(String nav_id){
        return openedNavigate.containsKey(nav_id)&&openedNavigate.get(nav_id);
    }

    public void addShowedNav(String nav_id){
        openedNavigate.put(nav_id,true);
    }

    public void getAfpData(CatalogItem item, String type){
        // Only catalogs with a positive position id have an ad slot; otherwise nothing is posted.
        if (item.getAfpAdCatalog()!=null&&item.getAfpAdCatalog().getPosition_id()>0){
            if (openedNavigate.containsKey(type)){
                Log.w(TAG," had showed  needn`t run");
                return;
            }
            AfpCatalogEventInvoke event = new AfpCatalogEventInvoke(type);
            event.setData(item);
            EventBus.getDefault().post(event);
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void  invokeAfpAPI(AfpCatalogEventInvoke event){
        try {
            String param = event.getData().getAfpAdCatalog().position_id+"";
            // The blocking execute() call is why this subscriber runs in ASYNC mode; on any
            // failure the error is printed and no result is posted.
            SSPAdModel adInfo = AdApiUtils.parseResponse(AdApiUtils.getAdApi()
                    .getImgAdData(AdApiUtils.parseSSPParam(param, AdApiUtils.SSP_ID)).execute(),SSPAdModel.class);
            AfpCatalogEventResult result = new  AfpCatalogEventResult(event.getType());
            result.setData(adInfo);
            // Sticky so a subscriber registering after the response arrives still receives it.
            EventBus.getDefault().postSticky(result);
        } catch (Exception e) { e.printStackTrace();}
    }

    public String getCurrent() {
        return current;
    }

    public synchronized void setCurrentNav(String current) {
        this.current = current;
    }

    public synchronized void showAdDialog(Activity activity, AfpCatalogEventResult result){
        // Dismisses any previous dialog so one stays open; the result must hold at least one ad,
        // as only the first is shown.
        if (adDialog!=null){
            adDialog.dismiss();
            adDialog =null;
        }
        adDialog = new AdDialog(activity);
        adDialog.setAfpAdvResult(result.getData().getAdResults().get(0));
        adDialog.show();
    }
}
