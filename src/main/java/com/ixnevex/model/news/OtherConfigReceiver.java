/*
 * Turns the app configuration response into typed settings. After the base receiver reads the
 * envelope, readFromJson walks the "data" object section by section: placeholder images, host
 * addresses, feature switches, tasks, push tip, feedback, keys and display alignment. Each value
 * is stored in a field exposed by a getter. Every section is optional, and a missing section
 * leaves its fields at Java defaults or at values from an earlier parse. Nothing is read unless
 * the inherited state flag is true.
 */
package com.ixnevex.model.news;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherConfigReceiver extends BaseMessageReciver {
    //登录强制
    private int login_play;
    /**
     * Set only from the placeholder section, defaulting to 2 when that section exists without the
     * key. It stays 0 if no placeholder section arrives.
     */
    public int content_show_open;
    /**
     * From placeholder.h5. It is "" when the key is missing and null when the placeholder section
     * is absent.
     */
    private String mH5LoadImg;
    /**
     * 加载图
     */
    private String loading;
    /**
     * 网络异常占位图
     */
    private String network;
    /**
     * 无内容占位图
     */
    private String noContent;
    /**
     * 是否显示内容来源和发布时间 不显示 - "none"，左侧 - "left",居中 - "center"，右侧 - "right"
     */
    private String source_time_align;
    /**
     * 是否自动播放
     */
    private int auto_play;
    /**
     * morefun 密钥
     */
    public String morefun_secret;
    /**
     * 音频背景图
     */
    private String audioBgImage;
    /**
     * 自定义接口地址
     */
    private String member, haihe, cms, vms, cps;
    /**
     * 0关，1开。是否有兴趣标签/是否有用户行为统计
     */
    private boolean needInterestLabels, needUserBehavior;
    /**
     * Filled from the "task" array only when it has at least one element. Otherwise it stays null,
     * not empty, so getTasks callers must null-check.
     */
    private List<Integer> tasks;
    /**
     * 推送提示间隔天数
     */
    private int push_day;
    /**
     * true是登陆后才能反馈，false反之
     */
    private boolean feedbackLogin = false;
    /**
     * 第三方搜索开关
     */
    public int search_thirdparty = 0;
    /**
     * 0关，1开。推送开关
     */
    private boolean openPush;
    /**
     * vms加密解密key iv
     */
    private String vms_cdn_key;
    /**
     * Like vms_cdn_key, read from the "key" section with optString, which yields "" rather than
     * null when the key is missing.
     */
    private String vms_cdn_iv;
    /**
     * 是否显示头条标题
     * 不显示 - "none"，左侧 - "left"，居中 - "center"，右侧 - "right"
     */
    private String title_align;
    /**
     * Comes from host.spider, not from a "hostSpider" key.
     */
    private String hostSpider;

    private String cps_access_key;
    private String cps_access_secret;

    private String cmc_service_key;

    /**
     * beecloud app id and app secret key
     */
    private String beecloud_app_id;
    private String beecloud_app_secret;

    /**
     * 微信支付的app id
     */
    private String pay_weixin_app_id;

    /**
     * Read with optString on every parse that reaches the end, so it becomes "" when data lacks
     * the key.
     */
    public String statement_name;

    public int getLogin_play() {
        return login_play;
    }

    public void setLogin_play(int login_play) {
        this.login_play = login_play;
    }

    public String getSource_time_align() {
        return source_time_align;
    }

    public void setSource_time_align(String source_time_align) {
        this.source_time_align = source_time_align;
    }

    public boolean isAutoPlay() {
        // Only the exact value 1 counts as on. A missing key, which optInt turns into 0, or any
        // other number means off.
        return auto_play == 1;
    }

    public String getTitle_align() {
        return title_align;
    }

    public void setTitle_align(String title_align) {
        this.title_align = title_align;
    }

    public String getVms_cdn_key() {
        return vms_cdn_key;
    }

    public void setVms_cdn_key(String vms_cdn_key) {
        this.vms_cdn_key = vms_cdn_key;
    }

    public String getVms_cdn_iv() {
        return vms_cdn_iv;
    }

    public void setVms_cdn_iv(String vms_cdn_iv) {
        this.vms_cdn_iv = vms_cdn_iv;
    }


    public List<Integer> getTasks() {
        return tasks;
    }

    public String getmH5LoadImg() {
        return mH5LoadImg;
    }

    public String getHostSpider() {
        return hostSpider;
    }

    public String getAudioBgImage() {
        return audioBgImage;
    }

    public String getMember() {
        return member;
    }


    public boolean isNeedInterestLabels() {
        return needInterestLabels;
    }

    public boolean isNeedUserBehavior() {
        return needUserBehavior;
    }

    public String getHaihe() {
        return haihe;
    }

    public String getCms() {
        return cms;
    }

    public String getVms() {
        return vms;
    }

    public int getPush_day() {
        return push_day;
    }

    public boolean isOpenPush() {
        return openPush;
    }

    /**
     * False until a non-empty feedback section supplies login equal to 1.
     */
    public boolean getFeedbackLogin() {
        return feedbackLogin;
    }

    public String getCps_access_key() {
        return cps_access_key;
    }

    public String getCps_access_secret() {
        return cps_access_secret;
    }

    public String getCmc_service_key() {
        return cmc_service_key;
    }

    public String getCps() {
        return cps;
    }

    public String getBeecloud_app_id() {
        return beecloud_app_id;
    }

    public String getBeecloud_app_secret() {
        return beecloud_app_secret;
    }

    public String getPay_weixin_app_id () {
        return pay_weixin_app_id;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // state is the inherited success flag set by the base receiver. When it is false, every
        // field keeps its current value.
        if (state) {
            JSONObject data = json.optJSONObject("data");

            // Without a data object nothing below runs, including statement_name.
            if (data == null) {
                return;
            }


            // search_thirdparty and login_play are read on every parse and fall back to 0 when
            // missing. Section-based fields instead keep their old values when the section is
            // absent.
            search_thirdparty = data.optInt("search_thirdparty", 0);

            login_play = data.optInt("login_play", 0);

            JSONObject placeholder = data.optJSONObject("placeholder");
            if (placeholder != null) {
                // The fallback 2 applies only when placeholder exists but lacks content_show_open.
                content_show_open = placeholder.optInt("content_show_open", 2);
                mH5LoadImg = placeholder.optString("h5", "");

                loading = placeholder.optString("loading", "");
                network = placeholder.optString("network", "");
                noContent = placeholder.optString("noContent", "");
            }

            JSONObject audio_background = data.optJSONObject("audio_background");
            if (audio_background != null) {
                audioBgImage = audio_background.optString("img", "");
            }

            // optInt with no fallback returns 0 for a missing or non-numeric value, which
            // isAutoPlay treats as off.
            auto_play = data.optInt("auto_play");

            JSONObject host = data.optJSONObject("host");
            if (host != null) {
                member = host.optString("member", "");
                haihe = host.optString("haihe", "");
                cms = host.optString("cms", "");
                vms = host.optString("vms", "");
                hostSpider = host.optString("spider", "");
                cps = host.optString("cps", "");
            }

            JSONObject function_switch = data.optJSONObject("function_switch");
            if (function_switch != null) {
                // Each switch is true only for the integer 1; missing keys give 0 and therefore
                // false.
                needInterestLabels = (1 == function_switch.optInt("interest_labels", 0));
                needUserBehavior = (1 == function_switch.optInt("user_behavior", 0));
            }

            JSONArray task = data.optJSONArray("task");
            // An empty array leaves tasks as it was instead of resetting it. Elements that are not
            // numbers become 0 through optInt.
            if (task != null && task.length() > 0) {
                tasks = new ArrayList<>();
                for (int i = 0; i < task.length(); i++) {
                    tasks.add(task.optInt(i));
                }
            }

            // push_tip: day 时间间隔，switch 开关（1打开）
            JSONObject push_tip = data.optJSONObject("push_tip");
            if (push_tip != null) {
                push_day = push_tip.optInt("day", 0);
                // When push_tip exists but lacks its keys, push_day becomes 0 and openPush becomes
                // false.
                openPush = 1 == push_tip.optInt("switch", 0);
            }

            // Logs the raw feedback value at error level under the tag "ppp". optString renders an
            // object as its JSON text and gives "" when missing. Parsed state is not affected.
            Log.e("ppp","feedback=="+data.optString("feedback"));

            JSONObject feedback = data.optJSONObject("feedback");
            // An empty feedback object is skipped, so feedbackLogin keeps its initializer false.
            if (feedback != null && feedback.length() > 0) {
                feedbackLogin = 1 == feedback.optInt("login", 0);
            }

            JSONObject key = data.optJSONObject("key");
            if (key != null) {
                //vms加解密key、iv
                vms_cdn_key = key.optString("vms_cdn_key");
                //morefun 解密密钥
                morefun_secret = key.optString("morefun_secret");
                // optString without a fallback returns "" for a missing key. These fields
                // therefore become "" rather than null once a key section is present.
                vms_cdn_iv = key.optString("vms_cdn_iv");
                cps_access_key = key.optString("cps_access_key");
                cps_access_secret = key.optString("cps_access_secret");
                cmc_service_key = key.optString("cmc_service_key");
                //beecloud app id and secret
                beecloud_app_id = key.optString("beecloud_app_id", "");
                // The explicit "" fallbacks match what the one-argument optString calls above
                // already produce.
                beecloud_app_secret = key.optString("beecloud_app_secret", "");
                //weixin app id
                pay_weixin_app_id = key.optString("pay_weixin_app_id", "");
            }

            JSONObject content_show_position = data.optJSONObject("content_show_position");
            // Both alignment strings come from this section. A missing key gives "", which is none
            // of the listed values "none", "left", "center" or "right".
            if (content_show_position != null) {
                //是否显示内容来源和发布时间
                // 不显示 - "none"，左侧 - "left",居中 - "center"，右侧 - "right"
                source_time_align = content_show_position.optString("source_time");
                //是否显示头条标题
                title_align = content_show_position.optString("title");
            }

            statement_name = data.optString("statement_name");
        }


    }


    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }


    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNoContent() {
        return noContent;
    }

    public void setNoContent(String noContent) {
        this.noContent = noContent;
    }
}
