/*
 * Common body of each analytics event: a tenant id from a string resource, user fields, a seconds
 * timestamp, a client name and the shared device info, plus the content inherited from
 * BaseAnalysisModel. CreateBaseModel fills these from the current UserInfo; the two overloads
 * differ only in whether message_type is set. getNewsFromSystem picks the source label that
 * article content records.
 */
package com.ixnevex.reslib.analysis;

import android.content.Context;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assemblyl.R;

public class AnalysisModel extends BaseAnalysisModel {
    public static final String TAG = AnalysisModel.class.getSimpleName();

    /**
     * Null unless it is set; AnalysisUtils.createHeader calls toString on it, so it must be set
     * before a header is made.
     */
    public IAnalysisModel.MessageType getMessage_type() {
        return message_type;
    }

    public void setMessage_type(IAnalysisModel.MessageType message_type) {
        this.message_type = message_type;
    }

    //消息类型
    public IAnalysisModel.MessageType message_type;

    //租户ID
    public String tenant;

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    //用户ID
    public String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    //用户名称
    public String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    //时间搓
    public int timeStamp = (int) (System.currentTimeMillis() / 1000);

    /**
     * Whole seconds since the epoch, fixed when the model is constructed: 1700000000123 ms gives
     * 1700000000.
     */
    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String client = "ANDROID";

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    /**
     * Holds the process-wide singleton, so edits made through it reach every model.
     */
    protected AnalysisDeviceInfo deviceInfo;  //设备信息

    public AnalysisDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(AnalysisDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    //分系统
    public static final String MOREFUN = "morefun";
    public static final String CMS = "cms";

    /**
     * Leaves message_type null, and callers such as createBaseNewsAnalysisModel set it afterwards.
     * User name, id and mobile become empty strings when the user is not logged in.
     */
    public static AnalysisModel CreateBaseModel(Context context) {
        UserInfo userInfo = UserInfo.getUserInfo(context);
        AnalysisModel analysisModel = new AnalysisModel();
        analysisModel.tenant = context.getResources().getString(R.string.tenantid);
        analysisModel.userName = !userInfo.isLogin() ? "" : userInfo.getNickname();
        analysisModel.user_id = !userInfo.isLogin() ? "" : userInfo.getUserid();
        analysisModel.mobile = !userInfo.isLogin() ? "" : userInfo.getMobile();
        analysisModel.deviceInfo = AnalysisDeviceInfo.getInstance(context);

        return analysisModel;
    }

    /**
     * Same as the one-argument factory, with the message type set at construction.
     */
    public static AnalysisModel CreateBaseModel(Context context, IAnalysisModel.MessageType messageType) {
        UserInfo userInfo = UserInfo.getUserInfo(context);
        AnalysisModel analysisModel = new AnalysisModel();
        analysisModel.message_type = messageType;
        analysisModel.tenant = context.getResources().getString(R.string.tenantid);
        analysisModel.userName = !userInfo.isLogin() ? "" : userInfo.getNickname();
        analysisModel.user_id = !userInfo.isLogin() ? "" : userInfo.getUserid();
        analysisModel.mobile = !userInfo.isLogin() ? "" : userInfo.getMobile();
        analysisModel.deviceInfo = AnalysisDeviceInfo.getInstance(context);

        return analysisModel;
    }

    /**
     * Item type 1008611 maps to "morefun"; every other value, including 0, maps to "cms".
     */
    public static String getNewsFromSystem(int itemType) {
        String news_from = CMS;
        if (itemType == 1008611) {
            news_from = MOREFUN;
        }
        return news_from;
    }
}
