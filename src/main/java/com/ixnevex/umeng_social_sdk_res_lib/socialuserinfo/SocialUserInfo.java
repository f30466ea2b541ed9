/*
 * Turns the key/value profile map from a social login on one SHARE_MEDIA platform into a
 * serializable SocialUserInfo holding sex, nickname, avatar URL, uid and platform.
 * getSocialUserInfo reads each platform's own keys, stores sex first as a Chinese label, then
 * replaces it with the code "1" or "2".
 */
package com.ixnevex.umeng_social_sdk_res_lib.socialuserinfo;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public class SocialUserInfo implements Serializable {
    public static final long serialVersionUID = 7944982249603530559L;
    public static final String UnKnow = "0";
    public static final String Man = "1";
    public static final String WoMan = "2";


    public String sex = Man;
    public String nickName = "";
    public String headURL = "";
    public String uid = "";
    public String platform = "";

    public String getSex() {
        return sex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadURL() {
        return headURL;
    }

    public String getUID() {
        return uid;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * These are the intermediate sex labels: the platform branches set sex to one of them, and the
     * step after the switch swaps it for Man or WoMan.
     */
    public static String MALE = "男";
    public static String FEFAMLE = "女";

    public static SocialUserInfo getSocialUserInfo(Map<String, String> info, SHARE_MEDIA p) {
        SocialUserInfo uinfo = new SocialUserInfo();
        // Starts as the upper-cased toString of the platform; the WEIXIN branch replaces it with
        // "WX".
        uinfo.platform = p.toString().toUpperCase(Locale.getDefault());
        switch (p) {
            case QQ:
                uinfo.headURL = info.containsKey("profile_image_url") ? String.valueOf(info.get("profile_image_url")) : "";
                uinfo.nickName = info.containsKey("screen_name") ? String.valueOf(info.get("screen_name")) : "";
                // A missing key gives "" rather than null, so a profile without gender reads as
                // female; QQ is compared with the Chinese male label itself.
                uinfo.sex = MALE.equals(info.containsKey("gender") ? String.valueOf(info.get("gender")) : "") ? MALE : FEFAMLE;
                uinfo.uid = info.containsKey("openid") ? String.valueOf(info.get("openid")) : "";

                break;
            case WEIXIN:
                uinfo.headURL = info.containsKey("profile_image_url") ? String.valueOf(info.get("profile_image_url")) : "";
                uinfo.nickName = info.containsKey("screen_name") ? String.valueOf(info.get("screen_name")) : "";
                // WeChat sends sex as a number string: "1" maps to male, and anything else, a
                // missing key included, maps to female.
                uinfo.sex = "1".equals(info.containsKey("sex") ? String.valueOf(info.get("sex")) : "") ? MALE : FEFAMLE;
                uinfo.uid = info.containsKey("openid") ? String.valueOf(info.get("openid")) : "";
                uinfo.platform = "WX";

                break;
            case SINA:
                uinfo.headURL = info.containsKey("profile_image_url") ? String.valueOf(info.get("profile_image_url")) : "";
                uinfo.nickName = info.containsKey("screen_name") ? String.valueOf(info.get("screen_name")) : "";
                // For example, gender "m" gives MALE and finally "1", while "f" or no gender gives
                // FEFAMLE and finally "2".
                uinfo.sex = "m".equals(info.containsKey("gender") ? String.valueOf(info.get("gender")) : "") ? MALE : FEFAMLE;   //m男，f女
                uinfo.uid = info.containsKey("id") ? String.valueOf(info.get("id")) : "";

                break;
            case TENCENT:
                uinfo.headURL = info.containsKey("profile_image_url") ? String.valueOf(info.get("profile_image_url")) : "";
                uinfo.nickName = info.containsKey("screen_name") ? String.valueOf(info.get("screen_name")) : "";
                uinfo.sex = "1".equals(info.containsKey("gender") ? String.valueOf(info.get("gender")) : "") ? MALE : FEFAMLE;
                uinfo.uid = info.containsKey("uid") ? String.valueOf(info.get("uid")) : "";

                break;
            default:
                // Other platforms return at once with empty nickname, avatar and uid, and sex left
                // at its default code "1".
                return uinfo;
        }

        // Every branch above sets sex to MALE or FEFAMLE, so this step maps it to "1" or "2".
        if(MALE.equals(uinfo.sex)){
            uinfo.sex = Man;
        }else if(FEFAMLE.equals(uinfo.sex)){
            uinfo.sex = WoMan;
        }else{
            uinfo.sex = UnKnow;
        }
        return uinfo;

    }

}
