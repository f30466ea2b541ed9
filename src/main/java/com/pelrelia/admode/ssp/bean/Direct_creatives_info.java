/*
 * One direct creative from the SSP response, adapted to IAdResultItem. Most fields are plain
 * get/set values. setUser_define_content does the parsing: it turns the JSON string into a
 * Creative, using the nested "creative" object when present, and builds an images array. The
 * IAdResultItem methods read from that Creative, so they return null or 0 until that setter has
 * parsed content.
 */
package com.pelrelia.admode.ssp.bean;

import androidx.annotation.Nullable;

import com.pelrelia.admode.IAdResultItem;

import org.json.JSONObject;

public class Direct_creatives_info implements IAdResultItem {

    private String click_url;
    private int creative_id;
    private int creative_type;
    private String imp_url;
    private int is_dest;
    private int is_download;
    private String thirdparty_ck_monitor_urls;
    private String thirdparty_pv_monitor_urls;
    private String user_define_content;
    /**
     * Parsed in setUser_define_content; stays null if parsing fails before this is assigned.
     */
    Creative creative;
    /**
     * Filled from the images object's img_1, img_2 … keys; null until the setter reaches that
     * step.
     */
    String[] images;

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getClick_url() {
        return this.click_url;
    }

    public void setCreative_id(int creative_id) {
        this.creative_id = creative_id;
    }

    public int getCreative_id() {
        return this.creative_id;
    }

    public void setCreative_type(int creative_type) {
        this.creative_type = creative_type;
    }

    public int getCreative_type() {
        return this.creative_type;
    }

    public void setImp_url(String imp_url) {
        this.imp_url = imp_url;
    }

    public String getImp_url() {
        return this.imp_url;
    }

    public void setIs_dest(int is_dest) {
        this.is_dest = is_dest;
    }

    public int getIs_dest() {
        return this.is_dest;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public int getIs_download() {
        return this.is_download;
    }

    public void setThirdparty_ck_monitor_urls(String thirdparty_ck_monitor_urls) {
        this.thirdparty_ck_monitor_urls = thirdparty_ck_monitor_urls;
    }

    public String getThirdparty_ck_monitor_urls() {
        return this.thirdparty_ck_monitor_urls;
    }

    public void setThirdparty_pv_monitor_urls(String thirdparty_pv_monitor_urls) {
        this.thirdparty_pv_monitor_urls = thirdparty_pv_monitor_urls;
    }

    public String getThirdparty_pv_monitor_urls() {
        return this.thirdparty_pv_monitor_urls;
    }

    public void setUser_define_content(String user_define_content) {
        this.user_define_content = user_define_content;
        try {
            JSONObject json = new JSONObject(user_define_content);
            // When present, the nested creative object replaces the stored content, so
            // getUser_define_content then returns that inner JSON rather than the input.
            if (json.has("creative")) {
                this.user_define_content = json.opt("creative").toString();
            }
            // fastjson maps the content string, or the inner creative object, onto Creative.
            creative = com.alibaba.fastjson.JSONObject.parseObject(this.user_define_content, Creative.class);
            // images are read from the original content, not the nested creative
            JSONObject img = new JSONObject(user_define_content);
            JSONObject images = img.optJSONObject("images");
            // The array size is the object's key count and keys are read as img_1 to img_n. Three
            // keys give img_1, img_2 and img_3, and optString returns an empty string for any of
            // those keys that is missing.
            int length = images != null ? images.length() : 0;
            this.images = new String[length];
            for (int i = 0; i < length; i++) {
                this.images[i] = images.optString("img_" + (i + 1));
            }
        } catch (Exception e) {

        }
    }

    public String getUser_define_content() {
        return this.user_define_content;
    }

    @Override
    public String getClickJumpUrl() {
        return getClick_url();
    }

    @Override
    public String getClickInvokeUrl() {
        // Click and show both report the impression URL.
        return getImp_url();
    }

    @Override
    public String getShowInvokeUrl() {
        return getImp_url();
    }

    @Override
    public String getSrcUrl() {
        // Creative types 0 and 1 use the image URL; any other type uses the animation URL.
        if (creative != null)
            return creative.getType() == 0 || creative.getType() == 1 ? creative.getImageUrl() : creative.getAnimationUrl();
        return null;
    }

    @Override
    public int getAdType() {
        if (creative != null) {
            String style = creative.getStyle();
            // Style labels map to display codes: the single-image label to SMALL, multi-image to
            // THREE and large-image to BIG.
            if ("单图".equals(style)) {
                return IAdResultItem.SMALL;
            } else if ("多图".equals(style)) {
                return IAdResultItem.THREE;
            } else if ("大图".equals(style)) {
                return IAdResultItem.BIG;
            }
            // An unrecognised or null style returns the creative's type value unchanged.
            return creative.getType();
        }
        return 0;
    }

    @Override
    public int getShowTime() {
        if (creative != null)
            return creative.getDuration();
        return 0;
    }

    @Override
    public String getAdTitle() {
        if (creative != null) return creative.getTitle();
        return null;
    }

    @Nullable
    @Override
    public String[] getImages() {
        // Returns the array built in setUser_define_content, which is empty when there is no
        // images object, or null if that step was never reached.
        return images;
    }
}
