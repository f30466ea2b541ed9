package com.example.circleandburst.utils;

import android.content.Context;

import com.example.circleandburst.BaseApp;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;

public class JHInitUtils {
    /** Module start-up, run by every circle page: keeps the app context and sets up the share platforms' keys. */
    public static void initShare(Context context) {
        BaseApp.init(context);
        // Uses the application context, so the share setup does not hold on to a page.
        SocialShareControl.initAppKey(context.getApplicationContext());
    }
}
