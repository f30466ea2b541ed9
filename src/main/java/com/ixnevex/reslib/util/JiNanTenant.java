/*
 * Reads the is_quancheng and is_dangjian string resources. A flag is on only when its value is
 * exactly "1", and isJiNanAll is true when either flag is on.
 */
package com.ixnevex.reslib.util;

import android.content.Context;

import com.ixnevex.reslib.R;

/**
 * @ Description: 济南业务逻辑
 */
public class JiNanTenant {

    //判断是否为济南版本
    public static boolean isJiNanAll(Context context) {
        return "1".equals(context.getResources().getString(R.string.is_quancheng)) || "1".equals(context.getResources().getString(R.string.is_dangjian));
    }

    public static boolean isParty(Context context) {
        return "1".equals(context.getResources().getString(R.string.is_dangjian));
    }

    //判断如果是 济南群艺
    public static boolean isJiNanQunCheng(Context context) {
        return "1".equals(context.getResources().getString(R.string.is_quancheng));
    }
}
