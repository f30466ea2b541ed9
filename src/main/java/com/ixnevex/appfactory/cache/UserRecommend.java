/*
 * Keeps a per-user set of recommendation keywords in the default SharedPreferences, under
 * USER_RECOMMEND plus the user id. Adding a keyword reads the stored set, appends the entry, trims
 * the set to a maximum read from a string resource and writes it back. getUserKeyWords flattens
 * the stored entries into one comma-separated string without duplicates.
 */
package com.ixnevex.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assemblyl.R;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UserRecommend {
    public static final String USER_RECOMMEND = "USER_RECOMMEND";

    public interface KeyWord{
        public List<String> getKeyword();
    }

    public static void addItemKeyWord(KeyWord ketWord, Context ct){
        if (ketWord==null||ketWord.getKeyword()==null) {
            return;
        }

        if (ketWord.getKeyword().size()>0) {

            String[] strings=new String[ketWord.getKeyword().size()];
            ketWord.getKeyword().toArray(strings);
            // The whole list is stored as one entry in Arrays.toString form, e.g. [a, b] for a and
            // b.
            addItemKeyWord(Arrays.toString(strings), ct);
        }
    }

    public static void addItemKeyWord(String ketWord, Context ct) {
        String userKey = USER_RECOMMEND + UserInfo.getUserInfo(ct).getUserid();
        Set<String> set = getUserKeyWord(ct);

        if (set.contains(ketWord)) {
            return;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ct);

        set.add(ketWord);

        // The resource must hold a decimal integer, or Integer.valueOf throws. Entries are dropped
        // from the front of the set's iteration order until the size equals the maximum: with a
        // maximum of 3, a set iterating a, b, c, d loses a.
        int max_i = Integer.valueOf(ct.getResources().getString(
                R.string.fuck_max_recommend));    //推荐词个数设置
        if (set.size() > max_i) {

            String[] strings=new String[set.size()];

            set.toArray(strings);

            int i=0;
            while (set.size() > max_i) {

                set.remove(strings[i++]);
            }

        }
        sp.edit().putStringSet(userKey, set).commit();
    }

    public static Set<String> getUserKeyWord(Context ct) {
        String userKey = USER_RECOMMEND + UserInfo.getUserInfo(ct).getUserid();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ct);
        Set<String> reset = sp.getStringSet(userKey, new LinkedHashSet<String>());
        // A copy is returned so callers can change it without touching the set held by
        // SharedPreferences.
        return new LinkedHashSet<String>(reset);

    }

    public static String getUserKeyWords(Context ct) {
        String s = "";
        boolean firstContent = false;
        for (String string : getUserKeyWord(ct)) {

            if (TextUtils.isEmpty(string)) {
                continue;
            }

            if (!firstContent) {

                s += string;
                firstContent = true;

            } else {
                s += ("," + string);

            }

        }
        // Brackets and every space are removed, including spaces inside a keyword. Example:
        // entries [a, b] and [b, c] join to [a, b],[b, c] and strip to a,b,b,c. After
        // de-duplication the result is a,b,c. With no entries the result is empty.
        String value=s.replaceAll("\\[", "").replaceAll("]", "").trim().replaceAll(" ", "");
        Log.w("FUCK", value);
        String[]strings=value.split(",");
        Set set=new LinkedHashSet<>();
        set.addAll(Arrays.asList(strings));
        firstContent = false;
        String s1="";
        for (Object string : set) {

            if (TextUtils.isEmpty(string+"")) {
                continue;
            }

            if (!firstContent) {

                s1 += string;
                firstContent = true;

            } else {
                s1 += ("," + string);

            }

        }
        value=s1.replaceAll("\\[", "").replaceAll("]", "").trim().replaceAll(" ", "");
        Log.w("FUCK", value);
        return value;

    }

}
