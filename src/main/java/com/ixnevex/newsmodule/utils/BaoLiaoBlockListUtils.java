/*
 * Keeps a set of blocked item ids for each user, cached in a static map and stored in shared
 * preferences under the class's simple name. getUserBlockedList finds the current user's set,
 * loading it from preferences the first time. addUserBlockItem adds to that cached set and then
 * writes the whole map back.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.reslib.shared.AppSharePreference;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BaoLiaoBlockListUtils {

    public static Map<String, Set<String>> blockedList = new HashMap<>();

    final static String KEY = BaoLiaoBlockListUtils.class.getSimpleName();

    public static synchronized Set<String> getUserBlockedList(Context context) {
        // Logged-out users all share the literal key "UserInfo", so their blocked items are pooled
        // under one entry.
        String userid = "UserInfo";
        UserInfo userInfo = UserInfo.getUserInfo(context);
        if (userInfo.isLogin()) {
            userid = userInfo.getUserid();
        }
        if (blockedList.containsKey(userid)) {
            Set<String> blockList = blockedList.get(userid);
            // A key that maps to null is replaced with an empty set, so callers can always add to
            // the result.
            if (blockList == null) {
                blockList = new HashSet<>();
                blockedList.put(userid, blockList);
            }
            return blockList;
        } else {
            Set<String> userBlockedList = (Set<String>) AppSharePreference.getSharedData(KEY, context).get(userid);
            // A user with no stored entry gets an empty set. It is cached like a loaded one, so
            // later calls skip preferences.
            if (userBlockedList == null) {
                userBlockedList = new HashSet<>();
            }
            blockedList.put(userid, userBlockedList);
            return userBlockedList;
        }

    }

    public static synchronized void addUserBlockItem(Context context, String itemId) {
        Set<String> userBlockedList = getUserBlockedList(context);
        if (!userBlockedList.contains(itemId)) {
            userBlockedList.add(itemId);
            AppSharePreference.saveData(KEY, blockedList, context);
        }
    }

}
