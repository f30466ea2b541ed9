/*
 * Sends three kinds of comment submissions through DataInvokeUtil: ordinary comments, comments
 * with a file attachment, and community comments. The ordinary and attachment paths first build
 * location strings from AppFactoryGlobalConfig, gated by AppConfig.isShowArea, add the device info
 * for the server, and then log a comment analytics event for articles. Replies reach the
 * DataInvokeCallBack passed to the constructor, wrapped in a BaseNewsListDataReciver. The
 * attachment upload instead uses the inner CallBack, which parses the JSON reply itself and
 * forwards it to that same receiver's callback.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.baidu.location.Address;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.interfaces.ICommentObj;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.XUtils3BaseCallBack;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPublishInvoker extends BaseDataInvoker {
    /**
     * The callback is wrapped once and shared by every request made through this invoker.
     */
    public CommentPublishInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<BaseMessageReciver>(callBack);
    }


    /**
     * 发布评论
     *
     * @param type      评论对象类型
     * @param articleId 文稿id
     * @param userid    用户id
     * @param id        被评论的对象
     * @param tag       标签
     * @param source    来源
     * @param isSecret  是否私密
     * @param context
     */
    public void publishComment(int type, String articleId, String userid, ICommentObj id, String tag, String source,int isSecret, Context context) {

        AppConfig appConfig = new AppConfig(context);
        String id1 = id.getId() + "";
        // street is sent whatever isShowArea returns; it is empty only when no location address is
        // set.
        String street = AppFactoryGlobalConfig.locationAddress != null ? AppFactoryGlobalConfig.locationAddress.street : "";//街道

        // areaInfo is "longitude,latitude" when showing the area is on and null when it is off; a
        // result shorter than two characters, such as a bare ",", is sent as an empty string.
        String areaInfo = appConfig.isShowArea() ? (AppFactoryGlobalConfig.longitude + "," + AppFactoryGlobalConfig.latitude) : null;//地理坐标位置
        if (null != areaInfo && areaInfo.length() < 2) {
            areaInfo = "";
        }
        // address joins province, city, district and street with commas, e.g. "P,C,D,S"; it is
        // empty when the area is shown but no address is set, and null when showing the area is
        // off.
        String address = appConfig.isShowArea() ? (AppFactoryGlobalConfig.locationAddress != null ? AppFactoryGlobalConfig.locationAddress.province + "," + AppFactoryGlobalConfig.locationAddress.city + "," + AppFactoryGlobalConfig.locationAddress.district + "," + AppFactoryGlobalConfig.locationAddress.street : "") : null;
        DataInvokeUtil.submitComment(type, articleId, userid, id1, tag, source,isSecret, address, areaInfo, street, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReciver());
        // Analytics apply only to article targets; other ICommentObj kinds are submitted without
        // an event.
        if (id instanceof ArticleItem) {
            AnalysisUtils.commentAnalysis(context, (ArticleItem) id);
        }
    }

    /**
     * 发布带附件的评论
     *
     * @param userInfo 当前用户
     * @param id       被评论的文稿
     * @param content  评论内容
     * @param file     附件
     * @param context
     */
    public void publishMediaComment(UserInfo userInfo, ArticleItem id, String content, File file, Context context) {
        AppConfig appConfig = new AppConfig(context);
        String articleId = id.getId() + "";
        String street = AppFactoryGlobalConfig.locationAddress != null ? AppFactoryGlobalConfig.locationAddress.street : "";//街道
        String areaInfo = appConfig.isShowArea() ? (AppFactoryGlobalConfig.longitude + "," + AppFactoryGlobalConfig.latitude) : null;//地理坐标位置
        if (null != areaInfo && areaInfo.length() < 2) {
            areaInfo = "";
        }
        String address = appConfig.isShowArea() ? (AppFactoryGlobalConfig.locationAddress != null ? AppFactoryGlobalConfig.locationAddress.province + "," + AppFactoryGlobalConfig.locationAddress.city + "," + AppFactoryGlobalConfig.locationAddress.district + "," + AppFactoryGlobalConfig.locationAddress.street : "") : null;
        // isSecret is fixed at 0 here, and the user's avatar and nickname are sent along with the
        // attachment.
        DataInvokeUtil.submitMediaComment(userInfo.getAvatar(), userInfo.getNickname(), articleId, userInfo.getUserid(), content, file, 0, address, areaInfo, street, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), new CallBack());
        AnalysisUtils.commentAnalysis(context, id);
    }
 /**
  * Non-static so it can reach the enclosing invoker's dataReciver.
  */
 class CallBack extends XUtils3BaseCallBack<String>{

     @Override
     public void onSuccess(String s) {
         try {
             JSONObject jsonObject = new JSONObject(s);
             // Once the callback is disposed, or the receiver's callback reference is null, the
             // reply is dropped without notice.
             if (!isDisposed()) {
                 if (dataReciver.getReference()!=null) {
                     BaseMessageReciver messageReciver = new BaseMessageReciver();
                     messageReciver.readFromJson(jsonObject);
                     dataReciver.getReference().success(messageReciver);
                 }
             }
         }
         catch (JSONException e)
         {
             // A reply that is not valid JSON is reported through the same fault path as a network
             // error.
             onError(e, true);
         }
     }

     @Override
     public void onError(Throwable ex, boolean isOnCallback) {
         if (!isDisposed())
         {
             if (dataReciver.getReference()!=null) {
                 // Only the exception's message reaches the caller's fault callback.
                 dataReciver.getReference().fault(ex.getMessage());
             }
         }
     }
 }
    /**
     * 发布社区评论
     *
     * @param id      评论的ID
     * @param user_id 用户ID
     * @param content 评论的内容
     * @param at      被@的用户
     * @param ip      用户的IP地址
     */
    public void publishCommunityComment(String id, String user_id, String content, String at, String ip) {
        DataInvokeUtil.publishCommunityComment(id, user_id, content, at, ip, dataReciver, new BaseMessageReciver());
    }

    /**
     * 发布社区评论
     *
     * @param id      评论的ID
     * @param user_id 用户ID
     * @param content 评论的内容
     */
    public void publishCommunityComment(String id, String user_id, String content) {
        // Overload with no @ target and no IP; both are passed to DataInvokeUtil as null.
        publishCommunityComment(id, user_id, content, null, null);
    }

}
