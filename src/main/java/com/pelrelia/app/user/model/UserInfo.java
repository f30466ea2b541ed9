package com.pelrelia.app.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as the user server describes it (the "meta" object of a login answer), kept
 * on the device as that JSON. Each getUserInfo call reads a fresh copy from storage, so changes to
 * a copy stay local until it is saved.
 */
public class UserInfo implements IUserInfo {

    /**
     * Kept fixed so serialized instances stay readable after fields are added or removed.
     */
    private static final long serialVersionUID = 1L;
    private static final String PREFS = "hqy_user_info";
    private static final String KEY = "user_info";
    /**
     * One instance is shared by all threads; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    /** Read directly by the IM module. */
    public String userid;
    public String token;
    /**
     * Field names are the JSON keys. Gson reads and writes them by name, so renaming one drops
     * that value from users already stored.
     */
    private String username;
    private String nickname;
    private String avatar;
    private String mobile;
    private String platform;
    private String cmsAccessToken;
    private String rongyunToken;
    private String access_token;
    private String cookie_key;
    private String cookie_value;
    private String spider_userid;
    private String user_chat_id;
    private String invitationCode;
    private String realName;
    private String tag;
    private String zc_catid;
    private int sex;
    private int status;
    private int liveStatus;
    private int redites;
    /**
     * Raw meta text, filled in by saveUserInfo(JSONObject).
     */
    private String originData;
    private boolean isRegiste;

    /**
     * The stored user, or an empty (signed-out) one when none is stored, it can't be read or there
     * is no context to read it with (TXImManager.login(null) before any context was given).
     */
    public static UserInfo getUserInfo(Context context) {
        if (context == null) {
            // An empty user has no userid or token, so isLogin() reports false.
            return new UserInfo();
        }
        String json = prefs(context).getString(KEY, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                // Gson gives null for a stored JSON null, which the check below turns into an
                // empty user.
                UserInfo userInfo = GSON.fromJson(json, UserInfo.class);
                if (userInfo != null) {
                    return userInfo;
                }
            } catch (RuntimeException e) {
                // Malformed stored text only logs and falls through to an empty user.
                e.printStackTrace();
            }
        }
        return new UserInfo();
    }

    public static boolean isLogin(Context context) {
        return getUserInfo(context).isLogin();
    }

    /**
     * Stores the user from a sign-in answer's meta; the meta text is kept as the user's origin data
     * (read back through getOriginData, as the sign-in SDK's users carry it).
     */
    public static void saveUserInfo(JSONObject meta, Context context) {
        if (meta == null) {
            // Storing "" reads back as no user, so a null meta signs the user out while keeping
            // the key.
            saveUserInfo("", context);
            return;
        }
        try {
            // Works on a copy so adding originData leaves the caller's meta unchanged.
            JSONObject stored = new JSONObject(meta.toString());
            // Takes the text from before originData was added, so the field never nests itself.
            stored.put("originData", meta.toString());
            saveUserInfo(stored.toString(), context);
        } catch (JSONException e) {
            // If the copy can't be built, the meta is stored without originData.
            saveUserInfo(meta.toString(), context);
        }
    }

    public static void saveUserInfo(String json, Context context) {
        // commit() writes before returning, so a getUserInfo right after sees the new value; it
        // blocks the calling thread on disk.
        prefs(context).edit().putString(KEY, json).commit();
    }

    public void saveUserInfo(Context context) {
        // toString is this class's Gson JSON, so the saved copy reads back with the same fields.
        saveUserInfo(toString(), context);
    }

    /**
     * Forgets the stored user.
     */
    public static void loginOut(Context context) {
        // Removing the key and storing "" both read back as a signed-out user.
        prefs(context).edit().remove(KEY).commit();
    }

    /**
     * Copies the RongYun chat token of a login answer's "data" into its "meta".
     */
    public static void putRongYunToken(JSONObject data, JSONObject meta) {
        if (data == null || meta == null) {
            return;
        }
        String rongyunToken = data.optString("rongyunToken", "");
        if (!TextUtils.isEmpty(rongyunToken)) {
            // An empty token is not copied, so a value already in meta is kept.
            put(meta, "rongyunToken", rongyunToken);
        }
    }

    /**
     * Copies the YouZan shop login (data.youzan: access_token, cookie_key, cookie_value) into "meta".
     */
    public static void putYouZanToken(JSONObject data, JSONObject meta) {
        if (data == null || meta == null) {
            return;
        }
        JSONObject youzan = data.optJSONObject("youzan");
        if (youzan != null) {
            // All three keys are written even when missing from youzan, as "", replacing any value
            // already in meta.
            put(meta, "access_token", youzan.optString("access_token", ""));
            put(meta, "cookie_key", youzan.optString("cookie_key", ""));
            put(meta, "cookie_value", youzan.optString("cookie_value", ""));
        }
    }

    /**
     * Copies the spider account id (data.spider_auth.userid) into "meta" as spider_userid.
     */
    public static void putSpider_Auth(JSONObject data, JSONObject meta) {
        if (data == null || meta == null) {
            return;
        }
        JSONObject spiderAuth = data.optJSONObject("spider_auth");
        if (spiderAuth != null) {
            // A missing userid is written as "", replacing any earlier value.
            put(meta, "spider_userid", spiderAuth.optString("userid", ""));
        }
    }

    private static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context so the preferences are not tied to the caller's activity.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Signed in when the server gave both a user id and a token.
     */
    @Override
    public boolean isLogin() {
        // Both are required; an empty string counts as missing.
        return !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token);
    }

    public boolean isRegiste() {
        return isRegiste;
    }

    public void setIsRegiste(boolean isRegiste) {
        this.isRegiste = isRegiste;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCmsAccessToken() {
        return cmsAccessToken;
    }

    public void setCmsAccessToken(String cmsAccessToken) {
        this.cmsAccessToken = cmsAccessToken;
    }

    public String getRongyunToken() {
        return rongyunToken;
    }

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public void setCookie_key(String cookie_key) {
        this.cookie_key = cookie_key;
    }

    public String getCookie_value() {
        return cookie_value;
    }

    public void setCookie_value(String cookie_value) {
        this.cookie_value = cookie_value;
    }

    public String getSpider_userid() {
        return spider_userid;
    }

    public void setSpider_userid(String spider_userid) {
        this.spider_userid = spider_userid;
    }

    public String getUser_chat_id() {
        return user_chat_id;
    }

    public void setUser_chat_id(String user_chat_id) {
        this.user_chat_id = user_chat_id;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getZc_catid() {
        return zc_catid;
    }

    public void setZc_catid(String zc_catid) {
        this.zc_catid = zc_catid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getRedites() {
        return redites;
    }

    public void setRedites(int redites) {
        this.redites = redites;
    }

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    /**
     * The user as JSON, in the form that is stored.
     */
    @Override
    public String toString() {
        // Gson leaves out null fields but writes every int and boolean. An empty user stores as
        // sex, status, liveStatus and redites at 0 and isRegiste false.
        return GSON.toJson(this);
    }
}
