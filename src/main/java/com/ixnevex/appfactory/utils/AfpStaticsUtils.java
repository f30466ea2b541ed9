/*
 * Reports ad impressions and clicks by logging each ad's show or click URL and passing it to
 * DataInvokeUtil.invokeAfpStatics. The list overloads delegate to the single-item ones, and each
 * method catches Exception so reporting failures don't reach the caller.
 */
package com.ixnevex.appfactory.utils;

import android.util.Log;

import com.pelrelia.admode.IAdResultItem;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.List;

public class AfpStaticsUtils {

    final static String TAG = "AfpStaticsUtils";

    public static void showStatics(List<IAdResultItem> ads) {
        // A null list throws on iteration and is caught here. Each item call catches its own
        // exceptions, so one bad ad does not stop the loop.
        try {
            for (IAdResultItem ad : ads) {
                showStatics(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showStatics(IAdResultItem ads) {
        try {
            // A null ad throws here, and the catch below only prints the stack trace.
            Log.w(TAG, "showStatics: " + ads.getShowInvokeUrl());
            DataInvokeUtil.invokeAfpStatics(ads.getShowInvokeUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickStatics(IAdResultItem ads) {
        try {
            Log.w(TAG, "clickStatics: " + ads.getClickInvokeUrl());
            DataInvokeUtil.invokeAfpStatics(ads.getClickInvokeUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickStatics(List<IAdResultItem> ads) {
        try {
            for (IAdResultItem ad : ads) {
                clickStatics(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
