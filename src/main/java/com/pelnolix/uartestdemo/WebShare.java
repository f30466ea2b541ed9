/*
 * Connects the news SDK's share hook to the social share library. showShare parses the JSON
 * string, builds a SocialShareInfo from the uri, tt, text and img fields, and chooses the target
 * platform from shareType. The Activity passed to the constructor is the one handed to
 * SocialShareControl.share.
 */
package com.pelnolix.uartestdemo;

import android.app.Activity;
import android.content.Context;

import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;
import com.stonesun.newssdk.sharesdk.NewsSDKShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class WebShare extends NewsSDKShare {
    Activity activity;

    public WebShare(){

    }

    public WebShare(Activity activity){
        this.activity = activity;
    }

    /**
     * 实现该方法，可以在页面上对正文进行分享
     * @param shareInfo 待分享信息，JSON 字段：shareType、uri、tt、text、img
     */
    @Override
    public void showShare(String shareInfo, Context context) {
        try {
            JSONObject object = new JSONObject(shareInfo);
            // optString returns an empty string for a missing key, so an absent or unknown
            // shareType matches no branch and nothing is shared. For example, "QQ" routes to
            // SHARE_MEDIA.QQ.
            String shareType = object.optString("shareType");
            String url = object.optString("uri");
            String title = object.optString("tt");
            String summary = object.optString("text");
            String logo = object.optString("img");

            SocialShareInfo socialShareInfo = new SocialShareInfo(url, title, summary, logo);

            if (shareType.equals("Wechat")){
                SocialShareControl.share(activity, SHARE_MEDIA.WEIXIN, socialShareInfo);
            }else if (shareType.equals("WechatMoments")){
                SocialShareControl.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, socialShareInfo);
            }else if (shareType.equals("SinaWeibo")){
                SocialShareControl.share(activity, SHARE_MEDIA.SINA, socialShareInfo);
            }else if (shareType.equals("QQ")){
                SocialShareControl.share(activity, SHARE_MEDIA.QQ, socialShareInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
