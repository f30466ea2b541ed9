package com.veldetro.project.gxapp.model.utils;

import android.content.Context;

import com.veldetro.project.gxapp.model.api.HttpCent;
import com.veldetro.project.gxapp.model.api.myinterface.DataCallBack;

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
        // A missing token and a token without an access token both give "", so callers can put the
        // result straight into a header.
        return token == null || token.getAccess_token() == null ? "" : token.getAccess_token();
    }

    /**
     * Asks the spider service for the signed-in user's token (HttpCent.getToken) and keeps it, as
     * after a sign-in.
     */
    public static void requestToken(Context context) {
        // The application context is held so that the pending callback does not keep an activity
        // alive.
        final Context app = context.getApplicationContext();
        HttpCent.getInstance(app).getToken(new DataCallBack<String>() {
            @Override
            public void dataBack(String result, int order) {
                // The result is stored as it arrives. On error the callbacks below do nothing, so
                // any token already stored stays.
                MyUtils.saveToken(app, result);
            }

            @Override
            public void errorBack(String error, int order) {
            }

            @Override
            public void solve(String type) {
            }

            @Override
            public void finishBack() {
            }
        }, 0);
    }

    /**
     * Sent as the "grant_type" parameter together with the access token header.
     */
    public static String getGrant_type() {
        return GRANT_TYPE;
    }
}
