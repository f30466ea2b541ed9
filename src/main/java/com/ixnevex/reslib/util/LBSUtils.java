/*
 * Saves, deletes and looks up LBSItem rows by id through xUtils DbUtils, creating a DbUtils from
 * the context on each call. The methods are synchronized on the class, so they run one at a time.
 * Any database exception is printed and swallowed, and after such an exception the lookup returns
 * null.
 */
package com.ixnevex.reslib.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.ixnevex.reslib.model.LBSItem;

public class LBSUtils {

    private LBSUtils() {}

    public static synchronized void addOrUpdateChoosedLBSItemData(Context context, LBSItem item) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            dbUtils.saveOrUpdate(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void deleteChoosedLBSItemData(Context context, String id) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            dbUtils.deleteById(LBSItem.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized LBSItem getChoosedLBSItemData(Context context, String id) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            return  dbUtils.findById(LBSItem.class,id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
