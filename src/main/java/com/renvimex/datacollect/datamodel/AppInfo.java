/*
 * Describes the running app for event payloads. On construction it compares a salt and a version
 * code kept in a SharedPreferences-backed cache to decide whether this is a first install, an
 * upgrade or unchanged. The salt is a random UUID made once and then reused from the cache, and
 * both values are written back on every construction. Session ids come from one static holder
 * shared by all instances and are renewed every 30 seconds. A CustomNewInstall hook, once set,
 * overrides the computed install state.
 */
package com.renvimex.datacollect.datamodel;

import android.content.Context;
import android.text.TextUtils;

import com.renvimex.datacollect.cache.CacheUtils;
import com.renvimex.datacollect.cache.SharedPreferencesCache;

import java.util.UUID;

public final class AppInfo {

    private static final int APP_NEW_INSTALL = 1;
    private static final int APP_NO_CHANGE = 0;
    private static final int APP_UPDATE = 2;
    /**
     * 30 * 10^9 nanoseconds is 30 seconds, compared against System.nanoTime differences.
     */
    private static final long SESSION_LONG_NANOSECONDS = 30 * 1000L * 1000L * 1000L;//30秒
    /**
     * Static, so every AppInfo shares the same session id.
     */
    private static SessionInfo sessionInfo = new SessionInfo();
    /** 是否第一次安装，或者是版本有更新 */
    //0 未升级,1 是新安装,2 是升级
    private final int newInstall;

    private final String versionCode;
    private final String salt;

    private final String versionName;

    private final String appName;
    private final String tenantId;
    private final String appKey;
    private final String platform;
    private final String sdkVersion;
    private String sessionId;

    private String deviceId = "";
    private String userId;


    private CustomNewInstall customNewInstall;


    public AppInfo(Context context, String gameVersionCode, String gameVersionName, String gameName, String tenantId, String userId) {
        this.platform = "android";
        this.sdkVersion = "1.0.1";
        CacheUtils<String> cacheUtils = new CacheUtils<>();
        cacheUtils.setCacheStrategy(new SharedPreferencesCache(context));
        String saltStr = cacheUtils.getString("salt");
        String localVersionCode = cacheUtils.getString("versionCode");
        // A missing salt means nothing was cached before, so this counts as a new install.
        // Otherwise a non-empty code that differs from the cached one, for example cached "5" and
        // given "6", counts as APP_UPDATE (2). An empty code never counts as an update.
        if (TextUtils.isEmpty(saltStr)) {
            this.newInstall = APP_NEW_INSTALL;
        } else if (!TextUtils.isEmpty(gameVersionCode) && !gameVersionCode.equals(localVersionCode)) {
            this.newInstall = APP_UPDATE;
        } else {
            this.newInstall = APP_NO_CHANGE;
        }
        if (TextUtils.isEmpty(saltStr)) {
            this.salt = generateSalt(context);
        } else {
            this.salt = saltStr;
        }
        this.versionCode = gameVersionCode;
        this.versionName = gameVersionName;
        this.appName = gameName;
        // Written after the comparison above, so the next construction compares against this run's
        // version code.
        cacheUtils.cacheString("salt", salt);
        cacheUtils.cacheString("versionCode", gameVersionCode);
        this.appKey = context.getPackageName();
        this.tenantId = tenantId;
        this.userId = userId;
    }

    private String generateSalt(Context context) {
        return UUID.randomUUID().toString();
    }

    public int getNewInstall() {
        if (customNewInstall != null) {
            // The hook can only give 1 or 0, never APP_UPDATE.
            return customNewInstall.isNewInstall() ? APP_NEW_INSTALL : APP_NO_CHANGE;
        }
        return newInstall;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getSessionId() {
        // Concatenating with "" turns a null id into the text "null", but getSessionId here always
        // sets one before returning.
        return "" + sessionInfo.getSessionId();
    }

    public String getSalt() {
        return salt;
    }

    public void setCustomNewInstall(CustomNewInstall customNewInstall) {
        this.customNewInstall = customNewInstall;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public interface CustomNewInstall {
        boolean isNewInstall();
    }


    // sessionId 每30秒重新生成一次
    private static class SessionInfo {

        /**
         * Null until the first getSessionId call, even though the constructor already records a
         * time.
         */
        private String lastSessionId;

        private long lastSessionIdTime = -1;

        private SessionInfo() {
            lastSessionIdTime = System.nanoTime();
        }

        private String getSessionId() {
            long nowTime = System.nanoTime();
            // The timer restarts only when a new id is made, not on each read. An id made at time
            // t is returned until t + 30 s, then replaced. Subtracting before comparing with 0
            // keeps the test correct if nanoTime wraps around.
            if (lastSessionId == null || lastSessionIdTime == -1 || nowTime - lastSessionIdTime - SESSION_LONG_NANOSECONDS >= 0) {
                lastSessionIdTime = nowTime;
                lastSessionId = UUID.randomUUID().toString();
            }
            return lastSessionId;
        }
    }
}
