package com.veldetro.project.gxapp.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrelia.app.user.model.UserInfo;
import com.veldetro.project.gxapp.model.beans.DataList;
import com.veldetro.project.gxapp.view.adapter.SimpleBaseAdapter;

import java.util.Collection;
import java.util.regex.Pattern;

public class MyUtils {
    /**
     * saveToken and getToken share this file and key; changing either loses tokens already stored.
     */
    private static final String TOKEN_PREFS = "gx_token";
    private static final String TOKEN_KEY = "token";

    /**
     * The spider service's token of the signed-in user.
     */
    public static class Token {
        /**
         * The underscored names match the JSON keys access_token and grant_type through the
         * accessors.
         */
        private String access_token;
        private String grant_type;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getGrant_type() {
            return grant_type;
        }

        public void setGrant_type(String grant_type) {
            this.grant_type = grant_type;
        }
    }

    /**
     * The stored user; a signed-out one when none is stored.
     */
    public static UserInfo getUserInfo(Context context) {
        return UserInfo.getUserInfo(context);
    }

    /**
     * The stored spider token, or null when there is none or no user is signed in.
     */
    public static Token getToken(Context context) {
        // Checked first, so a token left behind by a signed-out user is never returned.
        if (!getUserInfo(context).isLogin()) {
            return null;
        }
        String json = context.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).getString(TOKEN_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Unreadable JSON throws a RuntimeException, handled below; a token without
            // access_token counts as none.
            Token token = JSON.parseObject(json, Token.class);
            return token == null || TextUtils.isEmpty(token.getAccess_token()) ? null : token;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Keeps the spider service's token answer (JSON with access_token, grant_type) where getToken reads it.
     */
    public static void saveToken(Context context, String json) {
        // apply writes in the background. The JSON is stored unchecked, so bad text only shows up
        // as null from getToken.
        context.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).edit().putString(TOKEN_KEY, json).apply();
    }

    public static void mToast(Context context, String msg) {
        // Nothing is shown for a null context or an empty message.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be null; "" is returned instead, as it is when the package isn't
            // found.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // ANDROID_ID may be null; "" is returned instead.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network.
        return info != null && info.isConnected();
    }

    public static void hideSoftInput(Activity activity) {
        Tools.hideSoftInput(activity);
    }

    /**
     * Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when the text holds anything but letters, digits and Chinese characters.
     */
    public static boolean compileExChar(Context context, String text) {
        return text != null && !Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5]*$").matcher(text).matches();
    }

    /**
     * 阅读数: below ten thousand as it is, above as "1.2万".
     */
    public static String getCount(int count) {
        // 9999 gives "9999"; 12345 gives "1.2万"; 10000 gives "1.0万". Negative counts stay as they
        // are.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // A fixed locale keeps "." as the decimal mark whatever the device language.
        return String.format(java.util.Locale.CHINA, "%.1f万", count / 10000f);
    }

    /**
     * Both directions of pulling, with the screen as the refresh listener.
     */
    public static void initListView(PullToRefreshListView listView, SimpleBaseAdapter<?> adapter, PullToRefreshBase.OnRefreshListener2 listener) {
        // BOTH allows pulling down to refresh and up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(listener);
    }

    public static void initListViewFragment(PullToRefreshListView listView, SimpleBaseAdapter<?> adapter, PullToRefreshBase.OnRefreshListener2 listener) {
        initListView(listView, adapter, listener);
    }

    public static void closeRefresh(PullToRefreshBase<?> view) {
        if (view != null) {
            view.onRefreshComplete();
        }
    }

    /**
     * Shows a loaded page: page 1 replaces the adapter's rows, a later page is added to them. The
     * loaded page becomes the current one; an empty answer keeps the current one.
     */
    @SuppressWarnings("unchecked")
    public static <T> DataList<T> findPage(DataList<T> pageData, int pageNo, int perPage, PullToRefreshListView listView, SimpleBaseAdapter<T> adapter, DataList<T> response) {
        // Ended first, so the pull indicator stops even when the answer is empty.
        closeRefresh(listView);
        // A null answer or null rows returns the old page, so the caller's current page doesn't
        // advance.
        if (response == null || response.getMeta() == null) {
            return pageData;
        }
        // Page 0 and page 1 both replace the rows.
        if (pageNo <= 1) {
            adapter.setList(response.getMeta());
        } else {
            adapter.addList(response.getMeta());
        }
        return response;
    }

    public static boolean pageHasNext(DataList<?> pageData, int perPage, PullToRefreshListView listView) {
        return pageHasNext("暂无更多数据", pageData, perPage, listView);
    }

    /**
     * True when a page after the current one exists; otherwise tells so and ends the pull.
     */
    public static boolean pageHasNext(String msg, DataList<?> pageData, int perPage, PullToRefreshListView listView) {
        // Without paging info the current page counts as the last one.
        if (pageData != null && pageData.getPaging() != null
                && pageData.getPaging().getCurrentPage() < pageData.getPaging().getLastPage()) {
            return true;
        }
        // Shows nothing when msg is empty.
        mToast(listView.getContext(), msg);
        // Posted, so it runs after the current callback returns rather than inside it.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
        return false;
    }
}
