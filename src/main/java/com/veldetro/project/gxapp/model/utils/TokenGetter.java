package com.veldetro.project.gxapp.model.utils;

import android.content.Context;

/**
 * The spider service's access token of the signed-in user, for its request headers.
 */
public class TokenGetter {
    private static final String GRANT_TYPE = "spider_member";

    /**
     * The stored access token, or "" when there is none.
     */
    public static String getAccessToken(Context context) {
        MyUtils.Token token = MyUtils.getToken(context);
        return token == null || token.getAccess_token() == null ? "" : token.getAccess_token();
    }

    public static String getGrant_type() {
        return GRANT_TYPE;
    }
}
