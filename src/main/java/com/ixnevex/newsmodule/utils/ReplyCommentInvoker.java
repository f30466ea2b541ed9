/*
 * Submits a reply comment together with location and device details. The street comes from the
 * globally cached address. When the app config enables area display it also sends coordinates and
 * a province, city and district string; otherwise those two go as null. The reply is parsed into
 * ReplyListHelper and handed to the caller's callback.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.baidu.location.Address;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class ReplyCommentInvoker extends BaseDataInvoker {

    public ReplyCommentInvoker(DataInvokeCallBack<ReplyListHelper> dataReciver) {
        this.dataReciver = new ReplyCommentReceiverHandler(dataReciver);
    }

    public void submitReplayComment(Context context, int content_id, String parentid, String user_id, String user_phone,
                                    String user_email, String content, String province, String location, String from,
                                    String toParentid, String tripCode) {

        AppConfig appConfig=new AppConfig(context);

        // The street is sent in both branches; it stays empty when no address is cached.
        StringBuffer locationStreet=new StringBuffer();
        if (AppFactoryGlobalConfig.locationAddress != null) {
            locationStreet.append(AppFactoryGlobalConfig.locationAddress.street);
        }

        if (appConfig.isShowArea()) {
            StringBuffer areas=new StringBuffer();
            // Built as longitude, comma, latitude and cleared when under two characters, which
            // only happens if both values print as empty text, so a bare comma is never sent.
            StringBuffer trim_mapxy=new StringBuffer();
            trim_mapxy.append(AppFactoryGlobalConfig.longitude);
            trim_mapxy.append(",");
            trim_mapxy.append(AppFactoryGlobalConfig.latitude);
            if (trim_mapxy.length()<2) {
                trim_mapxy.setLength(0);
            }

            if (AppFactoryGlobalConfig.locationAddress != null) {
                Address locationAddress = AppFactoryGlobalConfig.locationAddress;
                // Joined as province,city,district, so "P", "C", "D" give "P,C,D"; with no cached
                // address areas stays empty.
                areas.append(locationAddress.province);areas.append(",");
                areas.append(locationAddress.city);areas.append(",");
                areas.append(locationAddress.district);
            }

            // Device info is read fresh on each call; the caller's province and location are sent
            // alongside the derived areas.
            DataInvokeUtil.submitReplayComment(content_id, parentid, user_id, user_phone, user_email,
                    content, province, location, from, toParentid, tripCode,
                    trim_mapxy.toString(), areas.toString(), locationStreet.toString(),
                    DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
                    dataReciver, new ReplyListHelper());
        } else {
            // With area display off, coordinates and areas are null rather than empty strings.
            DataInvokeUtil.submitReplayComment(content_id, parentid, user_id, user_phone, user_email,
                    content, province, location, from, toParentid, tripCode,
                    null, null, locationStreet.toString(),
                    DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
                    dataReciver, new ReplyListHelper());
        }

    }

    class ReplyCommentReceiverHandler extends BaseDataReciverHandler<ReplyListHelper> {
        public ReplyCommentReceiverHandler(DataInvokeCallBack<ReplyListHelper> callback) {
            super(callback);
        }
    }

}
