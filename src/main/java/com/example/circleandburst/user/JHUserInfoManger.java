package com.example.circleandburst.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Keeps the signed-in user for the circle pages (the app's login screen caches it and clears it
 * on logout). Callers test getUserid() against "" for "not signed in".
 */
public class JHUserInfoManger {
    private static final String FILE_NAME = "jh_user_info";
    private static final String KEY_USER = "user";

    private static SharedPreferences prefs(Context context) {
        // Uses the application context so every screen reads the same file. MODE_PRIVATE limits
        // the file to this app.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The cached user, or an empty one (userid "") when nobody is signed in. */
    public static JHUserInfoBean getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, "");
        JHUserInfoBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                bean = JSON.parseObject(json, JHUserInfoBean.class);
            } catch (Exception e) {
                bean = null;
            }
        }
        // Never returns null, so callers can chain getUserid() directly.
        return bean == null ? new JHUserInfoBean() : bean;
    }

    public static void cacheUserInfo(Context context, JHUserInfoBean bean) {
        // apply() writes to disk later, but a read right after already sees the new value in
        // memory.
        prefs(context).edit().putString(KEY_USER, JSON.toJSONString(bean)).apply();
    }

    public static void clearUserInfo(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }
}
