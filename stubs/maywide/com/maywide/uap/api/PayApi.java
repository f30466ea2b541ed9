// Plain stand-in for service Maywide UAP payment SDK (com.maywide.uap.api) for this app: the SDK's
// own payment screen is not here; openUrl() hands the payment page address to whatever app views
// web pages, so no payment completes inside this app.
package com.maywide.uap.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PayApi {
    /** False when url is empty or no app can show it. */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
