package com.ixnevex.reslib.enums;

/**
 * The "other_function" block of the server config: feature switches (1 on, 0 off) for likes,
 * downloads, anonymous comments, mobile binding, column editing, voice comments, and the sign-in
 * and share platforms. Filled by fastjson from the config JSON, so field names are the JSON keys.
 */
public class OtherFunctionBean {
    /**
     * Keys missing from the JSON leave these at 0, which means off.
     */
    public int support;
    public int download;
    public int anonymous_comment;
    public int bind_mobile;
    public int navigate_edit;
    public int voice_comment;
    public int attention_number;
    /**
     * login and share stay null when their blocks are absent, so check them before reading
     * platforms.
     */
    public Login login;
    public Login share;

    public int getSupport() {
        return support;
    }

    public int getDownload() {
        return download;
    }

    public int getAnonymous_comment() {
        return anonymous_comment;
    }

    public int getBind_mobile() {
        return bind_mobile;
    }

    public int getNavigate_edit() {
        return navigate_edit;
    }

    public int getAttention_number() {
        return attention_number;
    }

    public Login getLogin() {
        return login;
    }

    public Login getShare() {
        return share;
    }

    /**
     * Per-platform switches; used for both "login" and "share". third_login is an extra sign-in
     * entry (icon and link) shown when is_open is above zero.
     */
    public static class Login {
        /**
         * Each platform switch is 1 for on, and 0 (or absent) for off.
         */
        public int qq;
        public int wechat;
        public int weibo;
        public ThirdLogin third_login;

        public int getQq() {
            return qq;
        }

        public int getWechat() {
            return wechat;
        }

        public int getWeibo() {
            return weibo;
        }
    }

    public static class ThirdLogin {
        public int is_open;
        /**
         * icon and link stay null when the block lacks them.
         */
        public String icon;
        public String link;
    }
}
