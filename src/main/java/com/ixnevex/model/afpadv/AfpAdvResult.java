/*
 * Holds one ad response as a tree of mutable data objects: a status string and a list of Ad
 * entries, each with aid and tid numbers, a Set that wraps a Setting, and a list of Creative items
 * that each carry one Media, one Effects and four URL lists. No class here validates or copies
 * anything, so every object and list reference is null and every int is 0 until its setter is
 * called. Static nested classes let each level be built on its own and then attached to its
 * parent.
 */
package com.ixnevex.model.afpadv;

import com.pelrelia.admode.IAdResultItem;

import java.util.ArrayList;

public class AfpAdvResult implements IAdResultItem {

    /**
     * Constant for comparing against the status string; nothing in this class performs that
     * comparison.
     */
    public static final String OK = "ok";

    private String status;

    /**
     * Ad entries of the response; getAd returns this same list, so changes made through it show up
     * here.
     */
    private ArrayList<Ad> ad;

    public ArrayList<Ad> getAd() {
        return ad;
    }

    public void setAd(ArrayList<Ad> ad) {
        this.ad = ad;
    }

    /**
     * One ad: its aid and tid numbers, one Set of settings and a list of Creative items.
     */
    public static class Ad {
        /**
         * 广告标识ID
         */
        private int aid;

        /**
         * 广告样式ID
         */
        private int tid;

        /**
         * 基础设置
         */
        private Set set;

        /**
         * 创意内容列表
         */
        private ArrayList<Creative> creative;

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public ArrayList<Creative> getCreative() {
            return creative;
        }

        public void setCreative(ArrayList<Creative> creative) {
            this.creative = creative;
        }

        public Set getSet() {
            return set;
        }

        public void setSet(Set set) {
            this.set = set;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }
    }

    /**
     * Ad-wide settings: an int form code plus a Setting, which is public and also has accessors,
     * so it can be replaced either way. Set here is this nested class, not java.util.Set;
     * importing java.util.Set into this file would clash with it.
     */
    public static class Set {
        /**
         * 广告形式
         */
        private int atype;

        /**
         * 样式设置
         */
        public Setting setting;

        public int getAtype() {
            return atype;
        }

        public void setAtype(int atype) {
            this.atype = atype;
        }

        public Setting getSetting() {
            return setting;
        }

        public void setSetting(Setting setting) {
            this.setting = setting;
        }
    }

    /**
     * Two flags and a display time kept as plain ints; no range is enforced, so a reader of these
     * values decides how 0 and non-zero are taken.
     */
    public static class Setting {
        /**
         * 是否允许跳过
         */
        public int enable_skip;
        /**
         * 是否允许点击
         */
        public int enable_click;
        /**
         * 展示时长
         */
        public int display_time;

        public int getDisplay_time() {
            return display_time;
        }

        public void setDisplay_time(int display_time) {
            this.display_time = display_time;
        }

        public int getEnable_click() {
            return enable_click;
        }

        public void setEnable_click(int enable_click) {
            this.enable_click = enable_click;
        }

        public int getEnable_skip() {
            return enable_skip;
        }

        public void setEnable_skip(int enable_skip) {
            this.enable_skip = enable_skip;
        }


    }
    /**
     * One creative: string ids cid and mid, type and priority kept as strings, an event code, one
     * Media, link lists and Effects.
     */
    public static class Creative {
        private String cid;
        private String mid;

        /**
         * 素材类型
         */
        private String stype;

        /**
         * 素材优先级
         */
        private String priority;

        /**
         * EVENT_TYPE_LINK    = 1 文字
         * EVENT_TYPE_DOWNLOAD = 2 APP
         * EVENT_TYPE_CALL    = 3 电话
         * EVENT_TYPE_VIDEO_PLAY  = 4 视频
         * EVENT_TYPE_AUDIO_PLAY  = 5 音频
         * EVENT_TYPE_OPEN_MAP  = 6 地图
         */
        private String event;

        /**
         * 素材内容
         */
            private Media media;

        /**
         * 展示链接
         */
        private ArrayList<String> impression;

        /**
         * 点击链接
         */
        private ArrayList<String> click;

        /**
         * 下载链接
         */
        private ArrayList<String> download;

        /**
         * 播放链接
         */
        private ArrayList<String> playstart;

        /**
         * 特效设置
         */
        private Effects effects;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public ArrayList<String> getClick() {
            return click;
        }

        public void setClick(ArrayList<String> click) {
            this.click = click;
        }

        public ArrayList<String> getDownload() {
            return download;
        }

        public void setDownload(ArrayList<String> download) {
            this.download = download;
        }

        public Effects getEffects() {
            return effects;
        }

        public void setEffects(Effects effects) {
            this.effects = effects;
        }

        /**
         * Returns the event code as a String, while EventType holds the same 1 to 6 numbering as
         * ints, so matching needs a parse, e.g. "2" against DOWNLOAD.getValue() == 2.
         */
        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        /**
         * The impression, click, download and playstart lists are stored and returned by reference
         * and stay null unless set.
         */
        public ArrayList<String> getImpression() {
            return impression;
        }

        public void setImpression(ArrayList<String> impression) {
            this.impression = impression;
        }

        public Media getMedia() {
            return media;
        }

        public void setMedia(Media media) {
            this.media = media;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public ArrayList<String> getPlaystart() {
            return playstart;
        }

        public void setPlaystart(ArrayList<String> playstart) {
            this.playstart = playstart;
        }

        /**
         * Priority is a String, so ordering creatives by it compares text unless parsed first,
         * e.g. "10" sorts before "9" as text.
         */
        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getStype() {
            return stype;
        }

        public void setStype(String stype) {
            this.stype = stype;
        }
    }

    /**
     * Creative content: title, image URL with width and height, ad text, a click URL, and two int
     * codes, event and type.
     */
    public static class Media {

        /**
         * This int event is separate from the String event on Creative; nothing keeps the two
         * equal.
         */
        private int event;

        /**
         * 标题
         */
        private String title;

        /**
         * 图片链接
         */
        private String img_url;

        /**
         * 图片宽度
         */
        private int w;    //image width

        /**
         * 图片高度
         */
        private int h;    //image height

        /**
         * 广告描述文字
         */
        private String ad_words;

        /**
         * 点击链接
         */
        private String click_url;

        /**
         * 类型
         */
        private int type;

        /**
         * Accessors use camelCase names such as getAdWords and getImgUrl while the fields keep
         * underscores, so getter and field names differ.
         */
        public String getAdWords() {
            return ad_words;
        }

        public void setAdWords(String ad_words) {
            this.ad_words = ad_words;
        }

        public String getClickUrl() {
            return click_url;
        }

        public void setClickUrl(String click_url) {
            this.click_url = click_url;
        }

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public String getImgUrl() {
            return img_url;
        }

        public void setImgUrl(String img_url) {
            this.img_url = img_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }
    }

    /**
     * Numbered event kinds; getValue returns the int each constant was built with, which differs
     * from ordinal(): LINK has value 1 but ordinal 0.
     */
    public enum EventType {

        LINK(1), DOWNLOAD(2), CALL(3), VIDEO_PLAY(4), AUDIO_PLAY(5), OPEN_MAP(6);

        int value;

        EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Play settings as two public ints with matching accessors; both are 0 when never set.
     */
    public static class Effects {
        /**
         * 播放类型
         */
        public int play_type;
        /**
         * 播放时长
         */
        public int duration;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getPlay_type() {
            return play_type;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
        }


    }

    /**
     * Plain int codes kept as separate constants; nothing in this class links them to atype, tid
     * or any other field.
     */
    public static final int LIST_AD = 12;

    /** 带标题的大图 */
    public static final int LIST_ADTYPE_TITILE_BIGIMG	 = 1;
    public static final int LIST_ADTYPE_SMALLIMG_DES	 = 2;
    public static final int LIST_ADTYPE_SMALLIMG_ROW	 = 3;
    public static final int STARTAPP_AD		 			 = 9;
    public static final int NORMAL_DETAIL_AD			 = 6;
    public static final int NAVIGATE_TOGGLE_AD		  	 = 15;

    /**
     * 获取状态信息
     */
    public String getStatus() {
        // Returns the raw status, null until setStatus is called.
        return status;
    }

    public void setStatus(String status) {
        // Stores the string as given; no check against OK happens here.
        this.status = status;
    }

    @Override
    public String getSrcUrl() {
        return null;
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public String getClickJumpUrl() {
        return null;
    }

    @Override
    public String[] getImages() {
        return new String[0];
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getShowTime() {
        return 0;
    }

    @Override
    public String getClickInvokeUrl() {
        return null;
    }

    @Override
    public String getShowInvokeUrl() {
        return null;
    }
}
