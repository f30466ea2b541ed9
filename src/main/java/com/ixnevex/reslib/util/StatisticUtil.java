/*
 * Queues click statistics in one static buffer and sends them, like the start and first-open
 * events, as AppGlobalBroadcast broadcasts carrying the package name, code 2 and a type.
 * addClickBuffer loads the batch size once and then calls callClickStatistic. callClickStatistic
 * sends the whole buffer as type 3 when it is full or when forced, then clears it.
 */
package com.ixnevex.reslib.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixnevex.reslib.R;
import com.ixnevex.reslib.model.StatisticItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class StatisticUtil {
    static ArrayList<StatisticItem> clickedBuffer = new ArrayList<>();
    /**
     * Stays 0 until the first addClickBuffer; while it is 0, any callClickStatistic with a
     * non-empty buffer sends, since the size is always at least 0.
     */
    static int statistic_submitmax;

    public static void addClickBuffer(Context mContext, StatisticItem item) {

        if (statistic_submitmax <= 0) {
            // An empty or "0" value becomes 10, a negative one such as "-3" parses and is reset to
            // 10 below, and a non-numeric one makes Integer.valueOf throw.
            String submitmax = mContext.getResources().getString(R.string.statistic_submitmax);
            //如果有空的默认为10条
            statistic_submitmax = Integer.valueOf(""
                    + (TextUtils.isEmpty(submitmax) || "0".equals(submitmax) ? "10" : submitmax));
            if (statistic_submitmax <= 0) {
                statistic_submitmax = 10;
            }

        }
        if (item != null) {
            clickedBuffer.add(item);
            callClickStatistic(mContext, false);
        }


    }

    public static void callStartStatistic(Context mContext) {
        Intent intent = new Intent();
        intent.setAction("AppGlobalBroadcast");
        intent.putExtra("pkg", mContext.getPackageName());
        intent.putExtra("code", 2);
        intent.putExtra("type", 1);
        mContext.sendBroadcast(intent);
    }

    public static void callFirstOpenStatistic(Context mContext) {
        Intent intent = new Intent();
        intent.setAction("AppGlobalBroadcast");
        intent.putExtra("pkg", mContext.getPackageName());
        intent.putExtra("code", 2);
        intent.putExtra("type", 2);
        mContext.sendBroadcast(intent);
    }

    public static void callClickStatistic(Context mContext, boolean forceUpload) {
        if (clickedBuffer.size() >= statistic_submitmax || forceUpload) {

            if (clickedBuffer.size() == 0) {
                return;
            }

            Intent intent = new Intent();
            intent.setAction("AppGlobalBroadcast");
            intent.putExtra("pkg", mContext.getPackageName());
            intent.putExtra("code", 2);
            intent.putExtra("type", 3);

            // The list is pre-filled with nulls to the buffer's size because Collections.copy
            // needs a destination at least that long; as a separate list, it keeps its items after
            // the buffer is cleared.
            StatisticItem[] tempArray = new StatisticItem[clickedBuffer.size()];
            ArrayList<StatisticItem> list = new ArrayList<>(Arrays.asList(tempArray));
            Collections.copy(list, clickedBuffer);

            intent.putParcelableArrayListExtra("data", list);
            mContext.sendBroadcast(intent);


            clickedBuffer.clear();
        }

    }

}
