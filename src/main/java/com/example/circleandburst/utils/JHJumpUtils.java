package com.example.circleandburst.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.circleandburst.activity.JHWebActivity;

public class JHJumpUtils {
    /** Opens the address in the module's web page. */
    public static void jumpToUrl(Context context, String url) {
        // A null context or an empty url opens nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, JHWebActivity.class);
        intent.putExtra(JHWebActivity.WED_URL, url);
        // Starting an activity from a non-activity context needs NEW_TASK; without it
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
