/*
 * Declares the collector contract: appInit once, then one method per kind of event, each sending
 * through the given callback. T is the type of the custom data; DataCollectImpl fixes it as a map
 * of strings.
 */
package com.renvimex.datacollect.collect;

import android.app.Application;

import com.renvimex.datacollect.collect.config.IConfig;
import com.renvimex.datacollect.datamodel.EventParams;
import com.renvimex.datacollect.net.INetCallback;

/**
 * @Description :数据采集接口
 */
interface IDataCollect<T> {
   public void appInit(Application application, String versionCode,
           String versionName, String title, String tenantId,String userId);

   public void onAppInitEvent(INetCallback<EventParams> netCallback);

   public void onAppBeatEvent(T mCustomDataMap, INetCallback<EventParams> netCallback);

   public void onButtonClick(T mCustomDataMap, INetCallback<EventParams> netCallback);

   public void onPageBeatEvent(T mCustomDataMap, INetCallback<EventParams> netCallback);

   public void onPageStartEvent(T mCustomDataMap, INetCallback<EventParams> netCallback);

   public void onPageCloseEvent(T mCustomDataMap, INetCallback<EventParams> netCallback);

   /**
    * Sends already built params again unchanged; the retry path uses this.
    */
   public void onReportEvent(EventParams eventParams, INetCallback<EventParams> netCallback);

   public void updateConfig(IConfig config);

}
