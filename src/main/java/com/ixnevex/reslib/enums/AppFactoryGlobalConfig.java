package com.ixnevex.reslib.enums;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixnevex.reslib.model.LBSItem;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.reslib.config.NewsDetailStyleConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's global config: the tenant's server config ("data" of the configuration reply that
 * ServerConfigRx fetches and caches as FileUtil.CACHE + "configuration.json"), the default image
 * placeholders and the last known location.
 *
 * <p>Config keys read from "data" (and, for the app's own texts, from "data.app"): frame, base,
 * color, bar_color, top_color, tag_color, header, bar_background_img, text_bar_color,
 * navigate_show_*, first_navigate_style, is_member, is_area, area_type, content_list*,
 * content_show*, show_*, cancel_support, tourist_support, round, three, big, audio_style,
 * list_logo_width/height, custom_detail_navigate_bg_color, politics_list_status_style, hosts
 * (cms, cms_api, vms, spider, morefun2, ad_host: in "data.host", else in "data"), images (h5_load_img, loading, network,
 * no_content, audio_bg_image, starting_img), android_update_*, navigate, member, member_ambush,
 * other_function, share_poster, news_detail (show_top_bar, fields) and news_bar (one
 * {title_type, value} per detail kind: imgtxt, link, photo, topic, activity, video_album,
 * audio_album).
 */
public class AppFactoryGlobalConfig {
    private static final String TAG = "AppFactoryGlobalConfig";
    /** Same file name as ServerConfigRx.ConfigFileName, under FileUtil.CACHE. */
    static final String CONFIG_FILE = "configuration.json";

    /** Last located address and coordinates (empty until a location fix arrives). */
    public static Address locationAddress;
    /**
     * These are empty strings, not null, until a location fix arrives.
     */
    public static String latitude = "";
    public static String longitude = "";
    public static BDLocation location;

    /** Placeholder shown while list images load; built from getDefaultImagLoadBackground(). */
    public static Drawable defaultImageLoadDrawable;

    /**
     * The field is volatile, and the object is only ever replaced whole, so a reader on another
     * thread sees either the old config or a fully read new one.
     */
    private static volatile ServerAppConfigInfo serverAppConfigInfo;

    /**
     * The current server config. Before any config was applied it is read from the cache file; when
     * there is none, a config with default values is returned (never null).
     */
    public static ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        // Without a context the cache is not read. While nothing is applied, each call tries the
        // cache file again.
        if (serverAppConfigInfo == null && context != null) {
            initilizeAppGlobalConfig4Local(context);
        }
        if (serverAppConfigInfo == null) {
            // A fresh default is built on each call and not stored, so a later load still takes
            // effect. Changes made to this object are lost.
            return new ServerAppConfigInfo();
        }
        return serverAppConfigInfo;
    }

    /**
     * Applies the cached config reply (saved by ServerConfigRx), if there is one.
     */
    public static void initilizeAppGlobalConfig4Local(Context context) {
        // initPackage is called while FileUtil.CACHE, the path prefix, is still empty, before the
        // path is built from it.
        if (TextUtils.isEmpty(FileUtil.CACHE)) {
            FileUtil.initPackage(context);
        }
        String text = FileUtil.readTextFile(FileUtil.CACHE + CONFIG_FILE);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Any failure, in the JSON text or in the nested fastjson parsing, is logged and dropped.
        // The current config then stays as it was, or null.
        try {
            JSONObject reply = new JSONObject(text);
            // The file holds the whole reply; only "data" is used, and a reply without it applies
            // nothing.
            JSONObject data = reply.optJSONObject("data");
            if (data != null) {
                initServerConfig(data, true, context);
            }
        } catch (Exception e) {
            Log.w(TAG, "cached config unreadable", e);
        }
    }

    /**
     * Parses the "data" object of a config reply and makes it the current config.
     *
     * @param fromCache true when the object comes from the local cache file
     */
    public static void initServerConfig(JSONObject data, boolean fromCache, Context context) {
        // A null object leaves the current config unchanged.
        if (data == null) {
            return;
        }
        // The config is read into a new instance and published only when complete. A throw in
        // parsing reaches the caller and keeps the old config.
        ServerAppConfigInfo info = new ServerAppConfigInfo();
        // Keys missing from data take the defaults of a new instance, not the values of the
        // previous config.
        info.readFromJson(data, context);
        serverAppConfigInfo = info;
        // A new 48×48 placeholder is allocated each time a config is applied.
        defaultImageLoadDrawable = loadingDrawable();
        Log.i(TAG, "server config applied" + (fromCache ? " from cache" : "") + ", frame " + info.frame);
    }

    public static Drawable getDefaultImageLoadDrawable() {
        if (defaultImageLoadDrawable == null) {
            defaultImageLoadDrawable = loadingDrawable();
        }
        return defaultImageLoadDrawable;
    }

    /** The placeholder is a bitmap of the loading colour: the tab buttons take its bitmap. */
    private static Drawable loadingDrawable() {
        // ARGB_8888 uses 4 bytes per pixel, so this bitmap is 48 × 48 × 4 = 9216 bytes.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(getDefaultImagLoadBackground());
        return new BitmapDrawable(null, bitmap);
    }

    /** Light grey behind images that are still loading. */
    public static int getDefaultImagLoadBackground() {
        // This is a fixed colour; no config key changes it.
        return Color.parseColor("#EEEEEE");
    }

    public static class ServerAppConfigInfo {
        /**
         * This is the fallback for every colour key that is absent, empty or unparsable, and for
         * mainColor.
         */
        public static final String DEFAULT_COLOR = "#E53333";

        /**
         * The "other config" reply (OtherConfigReceiver) applied by OtherConfigUtil: switches and
         * decrypted keys shared by the whole app.
         */
        public static class OtherConfig {
            /**
             * These fields are static, so one copy is shared by the whole process. readFromJson
             * never sets them; they stay 0, false or null until the other config is applied.
             */
            public static int content_show_open;
            public static int search_thirdparty;
            public static String hostSpider;
            public static String member;
            public static int login_play;
            public static boolean needInterestLabels;
            public static boolean needUserBehavior;
            public static List<Integer> tasks;
            public static boolean openPush;
            public static int push_day;
            public static boolean feedbackLogin;
            public static String morefun_secret;
            public static String vms_cdn_iv;
            public static String vms_cdn_key;
            public static String beecloud_app_id;
            public static String beecloud_app_secret;
            public static String pay_weixin_app_id;
            public static String source_time_align;
            public static String title_align;
            public static String statement_name;
            /** Whether this is the first start of the day (set by the app at start). */
            public static boolean isTodayFirst;
        }

        /** How the title bar of one kind of detail page looks: title_type and its value. */
        public static class NavigateBarStyle {
            /**
             * fastjson fills these from one news_bar entry. title_type is 0 when the entry lacks
             * it.
             */
            public int title_type;
            public String value;

            public int getTitle_type() {
                return title_type;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * These initialisers are the defaults for keys missing from data, since readFromJson
         * passes each current value as its fallback.
         */
        public String frame = "1";
        public int base;
        public String color = DEFAULT_COLOR;
        /**
         * mainColor is the parsed form of color. If color cannot be parsed, mainColor keeps its
         * previous value while color holds the raw text.
         */
        public int mainColor = Color.parseColor(DEFAULT_COLOR);
        public int bar_color = Color.parseColor(DEFAULT_COLOR);
        /**
         * Unset text fields are empty strings, not null.
         */
        public String top_color = "";
        public String tag_color = DEFAULT_COLOR;
        public String header = "";
        public String bar_background_img = "";
        public int text_bar_color;

        public String navigate_show_selected_color = DEFAULT_COLOR;
        public String navigate_show_selected_type = "1";
        public String navigate_show_unselected_color = "#333333";
        public String navigate_show_unselected_type = "1";
        public int navigate_show_size;
        public int navigate_show_spacing;
        public int navigate_show_underline = 1;
        public String navigate_show_underline_color = "";
        public int underLineColor = Color.parseColor(DEFAULT_COLOR);
        public int first_navigate_style;

        public int is_member;
        public int is_area;
        public String area_type = "";
        public String content_list = "0";
        public String content_list_video = "1";
        public String content_list_radio = "1";
        public String content_list_live = "1";
        public String content_list_link = "1";
        public String content_list_img_text = "1";
        public String content_list_special = "1";
        public String content_list_images = "1";
        public String content_list_banner = "3";
        public int content_list_micro_live = 1;
        public String content_list_title = "";
        public int content_list_title_type;
        public String content_show = "1";
        public String content_show_top_color = "";
        public int content_show_hit_count;
        public int content_show_publish_date = 1;
        public int content_show_source = 1;
        public int content_show_keyword;
        public int content_show_disclaimer;
        public int content_show_responsible_editor;
        public int show_author;
        public int show_source = 1;
        public int show_publish_date = 1;
        public int show_hit_count;
        public int show_interaction_count = 1;
        public boolean allowShowComment = true;
        public boolean show_weather;
        public int cancelSupport = 1;
        public int touristSupport;
        public boolean round;
        public int three;
        public int big;
        public int audio_style;
        public int listlogoWidth;
        public int listlogoHeight;
        public String customDetailNavigateBgColor = "";
        /**
         * Unlike the fields around it, this one has no fallback: it is null whenever data lacks
         * the object.
         */
        public JSONObject politics_list_status_style;

        public String cms = "";
        public String cms_api = "";
        public String vms = "";
        public String spider = "";
        public String morefun2 = "";
        public String ad_host = "";

        public String h5LoadImg = "";
        public String loading = "";
        public String network = "";
        public String noContent = "";
        public String audioBgImage = "";
        public String starting_img = "";

        public String version = "";
        public String app_title = "";
        public String app_summary = "";
        public String article_summary = "";
        public String android_update_versio = "";
        public String android_update_url = "";
        public String android_update_message = "";

        /**
         * After readFromJson this is never null: handleNavigate always assigns a list, which is
         * empty when the array is missing.
         */
        public List<Navigate> navigates = new ArrayList<>();
        /**
         * These stay null when their keys are absent.
         */
        public Navigate member;
        public List<Ambush> memberAmbush = new ArrayList<>();
        public OtherFunctionBean otherFunction = new OtherFunctionBean();
        public PosterShareBean share_poster;
        /**
         * This and every news bar below stay null unless their key is present.
         */
        public NewsDetailStyleConfig newsDetailConfig;
        public NavigateBarStyle imgtxtNewsBar;
        public NavigateBarStyle linkNewsBar;
        public NavigateBarStyle photoNewsBar;
        public NavigateBarStyle topicNewsBar;
        public NavigateBarStyle activityNewsBar;
        public NavigateBarStyle videoAlbumNewsBar;
        public NavigateBarStyle audioAlbumNewsBar;

        public ServerAppConfigInfo() {
        }

        void readFromJson(JSONObject data, Context context) {
            // A missing "app" object becomes empty, so the lookups in it fall back without null
            // checks.
            JSONObject app = data.optJSONObject("app");
            if (app == null) {
                app = new JSONObject();
            }
            // optInt also accepts numeric strings such as "2"; any other value falls back to the
            // current field.
            frame = data.optString("frame", frame);
            base = data.optInt("base", base);
            color = data.optString("color", color);
            mainColor = parseColor(color, mainColor);
            // A missing, empty or unparsable bar_color follows mainColor. Because the fallback is
            // null, an absent key reaches parseColor as null.
            bar_color = parseColor(data.optString("bar_color", null), mainColor);
            top_color = data.optString("top_color", top_color);
            // This defaults to the colour just read, not to DEFAULT_COLOR; the selected navigate
            // colour below does the same.
            tag_color = data.optString("tag_color", color);
            header = data.optString("header", header);
            bar_background_img = data.optString("bar_background_img", bar_background_img);
            text_bar_color = data.optInt("text_bar_color", text_bar_color);

            navigate_show_selected_color = data.optString("navigate_show_selected_color", color);
            navigate_show_selected_type = data.optString("navigate_show_selected_type", navigate_show_selected_type);
            navigate_show_unselected_color = data.optString("navigate_show_unselected_color", navigate_show_unselected_color);
            navigate_show_unselected_type = data.optString("navigate_show_unselected_type", navigate_show_unselected_type);
            navigate_show_size = data.optInt("navigate_show_size", navigate_show_size);
            navigate_show_spacing = data.optInt("navigate_show_spacing", navigate_show_spacing);
            navigate_show_underline = data.optInt("navigate_show_underline", navigate_show_underline);
            navigate_show_underline_color = data.optString("navigate_show_underline_color", navigate_show_underline_color);
            // The default underline string is empty, so the underline colour follows mainColor
            // unless the config sets a valid one.
            underLineColor = parseColor(navigate_show_underline_color, mainColor);
            first_navigate_style = data.optInt("first_navigate_style", first_navigate_style);

            is_member = data.optInt("is_member", is_member);
            is_area = data.optInt("is_area", is_area);
            area_type = data.optString("area_type", area_type);
            content_list = data.optString("content_list", content_list);
            content_list_video = data.optString("content_list_video", content_list_video);
            content_list_radio = data.optString("content_list_radio", content_list_radio);
            content_list_live = data.optString("content_list_live", content_list_live);
            content_list_link = data.optString("content_list_link", content_list_link);
            content_list_img_text = data.optString("content_list_img_text", content_list_img_text);
            content_list_special = data.optString("content_list_special", content_list_special);
            content_list_images = data.optString("content_list_images", content_list_images);
            content_list_banner = data.optString("content_list_banner", content_list_banner);
            content_list_micro_live = data.optInt("content_list_micro_live", content_list_micro_live);
            content_list_title = data.optString("content_list_title", content_list_title);
            content_list_title_type = data.optInt("content_list_title_type", content_list_title_type);
            content_show = data.optString("content_show", content_show);
            content_show_top_color = data.optString("content_show_top_color", content_show_top_color);
            content_show_hit_count = data.optInt("content_show_hit_count", content_show_hit_count);
            content_show_publish_date = data.optInt("content_show_publish_date", content_show_publish_date);
            content_show_source = data.optInt("content_show_source", content_show_source);
            content_show_keyword = data.optInt("content_show_keyword", content_show_keyword);
            content_show_disclaimer = data.optInt("content_show_disclaimer", content_show_disclaimer);
            content_show_responsible_editor = data.optInt("content_show_responsible_editor", content_show_responsible_editor);
            show_author = data.optInt("show_author", show_author);
            show_source = data.optInt("show_source", show_source);
            show_publish_date = data.optInt("show_publish_date", show_publish_date);
            show_hit_count = data.optInt("show_hit_count", show_hit_count);
            show_interaction_count = data.optInt("show_interaction_count", show_interaction_count);
            // Any value above 0 turns comments on; an absent key keeps them on.
            allowShowComment = data.optInt("show_comment", allowShowComment ? 1 : 0) > 0;
            // Absent means off here whatever the previous value was. round below is on only for
            // exactly 1, so 2 is off, unlike the "> 0" switches.
            show_weather = data.optInt("show_weather", 0) > 0;
            cancelSupport = data.optInt("cancel_support", cancelSupport);
            touristSupport = data.optInt("tourist_support", touristSupport);
            round = data.optInt("round", 0) == 1;
            three = data.optInt("three", three);
            big = data.optInt("big", big);
            audio_style = data.optInt("audio_style", audio_style);
            listlogoWidth = data.optInt("list_logo_width", listlogoWidth);
            listlogoHeight = data.optInt("list_logo_height", listlogoHeight);
            customDetailNavigateBgColor = data.optString("custom_detail_navigate_bg_color", customDetailNavigateBgColor);
            politics_list_status_style = data.optJSONObject("politics_list_status_style");

            // When "host" is an object, all hosts come from it, and top-level host keys are
            // ignored.
            JSONObject host = data.optJSONObject("host");
            if (host == null) {
                host = data;
            }
            cms = host.optString("cms", cms);
            cms_api = host.optString("cms_api", cms_api);
            vms = host.optString("vms", vms);
            spider = host.optString("spider", spider);
            morefun2 = host.optString("morefun2", morefun2);
            ad_host = host.optString("ad_host", ad_host);

            h5LoadImg = data.optString("h5_load_img", h5LoadImg);
            loading = data.optString("loading", loading);
            network = data.optString("network", network);
            noContent = data.optString("no_content", noContent);
            audioBgImage = data.optString("audio_bg_image", audioBgImage);
            // Order of lookup: data first, then data.app, then the default. version and the update
            // fields below look in app first.
            starting_img = data.optString("starting_img", app.optString("starting_img", starting_img));

            version = app.optString("version", data.optString("version", version));
            // The title comes from app_title, else from name, and is looked up only in "app".
            app_title = app.optString("app_title", app.optString("name", app_title));
            app_summary = app.optString("app_summary", app_summary);
            article_summary = app.optString("article_summary", article_summary);
            android_update_versio = app.optString("android_update_versio", data.optString("android_update_versio", android_update_versio));
            android_update_url = app.optString("android_update_url", data.optString("android_update_url", android_update_url));
            android_update_message = app.optString("android_update_message", data.optString("android_update_message", android_update_message));

            handleNavigate(data.optJSONArray("navigate"), context, false);
            JSONObject memberJson = data.optJSONObject("member");
            if (memberJson != null) {
                member = toNavigate(memberJson);
            }
            JSONArray ambush = data.optJSONArray("member_ambush");
            if (ambush != null) {
                // This is a round trip through JSON text so fastjson can bind the objects. A throw
                // here aborts the whole config.
                memberAmbush = JSON.parseArray(ambush.toString(), Ambush.class);
            }
            JSONObject other = data.optJSONObject("other_function");
            if (other != null) {
                // The empty default bean is replaced only when an object is present.
                otherFunction = JSON.parseObject(other.toString(), OtherFunctionBean.class);
            }
            JSONObject poster = data.optJSONObject("share_poster");
            if (poster != null) {
                share_poster = JSON.parseObject(poster.toString(), PosterShareBean.class);
            }
            JSONObject detail = data.optJSONObject("news_detail");
            if (detail != null) {
                newsDetailConfig = new NewsDetailStyleConfig();
                // Only the value 1 shows the top bar; an absent key counts as 1.
                newsDetailConfig.setShowTopBar(detail.optInt("show_top_bar", 1) == 1);
                // The set keeps the server order and drops duplicates: ["title","source","title"]
                // gives title, source.
                LinkedHashSet<String> fields = new LinkedHashSet<>();
                JSONArray names = detail.optJSONArray("fields");
                for (int i = 0; names != null && i < names.length(); i++) {
                    fields.add(names.optString(i));
                }
                newsDetailConfig.setLinkedHashSet(fields);
            }
            JSONObject bars = data.optJSONObject("news_bar");
            if (bars != null) {
                imgtxtNewsBar = bar(bars, "imgtxt");
                linkNewsBar = bar(bars, "link");
                photoNewsBar = bar(bars, "photo");
                topicNewsBar = bar(bars, "topic");
                activityNewsBar = bar(bars, "activity");
                videoAlbumNewsBar = bar(bars, "video_album");
                audioAlbumNewsBar = bar(bars, "audio_album");
            }
        }

        private static NavigateBarStyle bar(JSONObject bars, String key) {
            JSONObject json = bars.optJSONObject(key);
            // A kind whose entry is missing or not an object yields null.
            return json == null ? null : JSON.parseObject(json.toString(), NavigateBarStyle.class);
        }

        private static int parseColor(String value, int fallback) {
            // Null or empty gives the fallback. Color.parseColor throws IllegalArgumentException
            // on unknown text such as "#12345", which also gives the fallback.
            if (TextUtils.isEmpty(value)) {
                return fallback;
            }
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return fallback;
            }
        }

        private static Navigate toNavigate(JSONObject object) {
            Navigate nav = new Navigate();
            // optString without a fallback gives "" for an absent key, the same as sname's
            // explicit "".
            nav.name = object.optString("name");
            nav.catid = object.optString("catid");
            nav.sname = object.optString("sname", "");
            nav.id = object.optString("id");
            Nav2ParserKt.parse(nav, object);
            // lbs_ide is assigned after parse, so the value here is the one kept: -1 when absent.
            nav.lbs_ide = object.optInt("lbs_ide", -1);
            JSONObject lbsItem = object.optJSONObject("lbsItem");
            if (lbsItem != null) {
                nav.lbsItem = JSON.parseObject(lbsItem.toString(), LBSItem.class);
            }
            JSONArray lbsItemList = object.optJSONArray("lbsItemList");
            if (lbsItemList != null) {
                // The parsed list is copied into an ArrayList.
                nav.lbsItemList = new ArrayList<>(JSON.parseArray(lbsItemList.toString(), LBSItem.class));
            }
            return nav;
        }

        /**
         * Replaces the columns with the entries of a "navigate" array (non-object items skipped).
         *
         * @param fromCache true when the array comes from the local cache file
         */
        public void handleNavigate(JSONArray array, Context context, boolean fromCache) {
            // A new list is built and swapped in, so a reader holding the old list never sees it
            // half-filled. A null array clears the columns.
            List<Navigate> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(toNavigate(object));
                }
            }
            navigates = list;
        }

        public String getFrame() {
            return frame;
        }

        public int getBase() {
            return base;
        }

        public String getColor() {
            return color;
        }

        public int getMainColor() {
            return mainColor;
        }

        public int getBar_color() {
            return bar_color;
        }

        public String getTop_color() {
            return top_color;
        }

        public String getTag_color() {
            return tag_color;
        }

        public String getHeader() {
            return header;
        }

        public String getBar_background_img() {
            return bar_background_img;
        }

        public int getText_bar_color() {
            return text_bar_color;
        }

        public String getNavigate_show_selected_color() {
            return navigate_show_selected_color;
        }

        public String getNavigate_show_selected_type() {
            return navigate_show_selected_type;
        }

        public String getNavigate_show_unselected_color() {
            return navigate_show_unselected_color;
        }

        public String getNavigate_show_unselected_type() {
            return navigate_show_unselected_type;
        }

        public int getNavigate_show_size() {
            return navigate_show_size;
        }

        public int getNavigate_show_spacing() {
            return navigate_show_spacing;
        }

        public int getNavigate_show_underline() {
            return navigate_show_underline;
        }

        public String getNavigate_show_underline_color() {
            return navigate_show_underline_color;
        }

        public int getUnderLineColor() {
            return underLineColor;
        }

        public int getIs_member() {
            return is_member;
        }

        public int getIs_area() {
            return is_area;
        }

        public String getArea_type() {
            return area_type;
        }

        public String getContent_list() {
            return content_list;
        }

        public String getContent_list_video() {
            return content_list_video;
        }

        public String getContent_list_radio() {
            return content_list_radio;
        }

        public String getContent_list_live() {
            return content_list_live;
        }

        public String getContent_list_link() {
            return content_list_link;
        }

        public String getContent_list_img_text() {
            return content_list_img_text;
        }

        public String getContent_list_special() {
            return content_list_special;
        }

        public String getContent_list_images() {
            return content_list_images;
        }

        public String getContent_list_banner() {
            return content_list_banner;
        }

        public int getContent_list_micro_live() {
            return content_list_micro_live;
        }

        public String getContent_list_title() {
            return content_list_title;
        }

        public int getContent_list_title_type() {
            return content_list_title_type;
        }

        public String getContent_show() {
            return content_show;
        }

        public String getContent_show_top_color() {
            return content_show_top_color;
        }

        public int getShow_source() {
            return show_source;
        }

        public int getShow_publish_date() {
            return show_publish_date;
        }

        public int getShow_hit_count() {
            return show_hit_count;
        }

        public int getShow_interaction_count() {
            return show_interaction_count;
        }

        public boolean isAllowShowComment() {
            return allowShowComment;
        }

        public boolean isShow_Weather() {
            return show_weather;
        }

        public int getCancelSupport() {
            return cancelSupport;
        }

        public int getTouristSupport() {
            return touristSupport;
        }

        public boolean isRound() {
            return round;
        }

        public int getThree() {
            return three;
        }

        public int getBig() {
            return big;
        }

        public int getAudio_style() {
            return audio_style;
        }

        public String getCustomDetailNavigateBgColor() {
            return customDetailNavigateBgColor;
        }

        public String getAd_host() {
            return ad_host;
        }

        public String getH5LoadImg() {
            return h5LoadImg;
        }

        public String getLoading() {
            return loading;
        }

        public String getNetwork() {
            return network;
        }

        public String getNoContent() {
            return noContent;
        }

        public String getAudioBgImage() {
            return audioBgImage;
        }

        public String getStarting_img() {
            return starting_img;
        }

        public String getVersion() {
            return version;
        }

        public String getApp_title() {
            return app_title;
        }

        public String getApp_summary() {
            return app_summary;
        }

        public String getArticle_summary() {
            return article_summary;
        }

        public String getAndroid_update_versio() {
            return android_update_versio;
        }

        public String getAndroid_update_url() {
            return android_update_url;
        }

        public String getAndroid_update_message() {
            return android_update_message;
        }

        public List<Navigate> getNavigates() {
            return navigates;
        }

        public Navigate getMember() {
            return member;
        }

        public List<Ambush> getMemberAmbush() {
            return memberAmbush;
        }

        public OtherFunctionBean getOtherFunction() {
            return otherFunction;
        }

        public PosterShareBean getShare_poster() {
            return share_poster;
        }

        public NewsDetailStyleConfig getNewsDetailConfig() {
            return newsDetailConfig;
        }

        public NavigateBarStyle getImgtxtNewsBar() {
            return imgtxtNewsBar;
        }

        public NavigateBarStyle getLinkNewsBar() {
            return linkNewsBar;
        }

        public NavigateBarStyle getPhotoNewsBar() {
            return photoNewsBar;
        }

        public NavigateBarStyle getTopicNewsBar() {
            return topicNewsBar;
        }

        public NavigateBarStyle getActivityNewsBar() {
            return activityNewsBar;
        }

        public NavigateBarStyle getVideoAlbumNewsBar() {
            return videoAlbumNewsBar;
        }

        public NavigateBarStyle getAudioAlbumNewsBar() {
            return audioAlbumNewsBar;
        }
    }
}
