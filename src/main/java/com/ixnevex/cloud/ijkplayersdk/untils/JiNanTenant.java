/*
 * Tests configuration flags stored as string resources, each true only when its resource equals
 * exactly "1". isJiNanQunCheng reads is_quancheng, and isJiNanAll is true when either is_quancheng
 * or is_dangjian is set.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import android.content.Context;

import com.ixnevex.cloud.ijkplayer.R;

public class JiNanTenant {
    public static boolean isParty(Context context) {
        return "1".equals(context.getResources().getString(R.string.is_dangjian));
    }

    public static boolean isJiNanQunCheng(Context context) {
        return "1".equals(context.getResources().getString(R.string.is_quancheng));
    }

    public static boolean isJiNanAll(Context context) {
        return "1".equals(context.getResources().getString(R.string.is_quancheng)) ||
                "1".equals(context.getResources().getString(R.string.is_dangjian));
    }
}
