package com.pelrelia.app.user.model.token;

/**
 * Answer of the spider token request: data.meta.access_token is the CMS access token.
 */
public class SpiderResult {
    /**
     * Gson leaves data and meta null when the answer lacks them, so check each before reading the
     * token.
     */
    private boolean state;
    private Data data;

    public boolean isState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Meta meta;

        public Meta getMeta() {
            return meta;
        }
    }

    public static class Meta {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
