// Plain stand-in for service Stonesun news SDK (com.stonesun.newssdk, com.stonesun.android) for this app: keeps the handlers and the named
// recommendation fragments the app registers. The news content itself comes from no server here.
package com.stonesun.newssdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.stonesun.newssdk.activity.ContentViewActivity;
import com.stonesun.newssdk.fragment.NewsAFragment;
import com.stonesun.newssdk.sharesdk.NewsSDKShare;

import java.util.HashMap;
import java.util.Map;

public class NewsAgent {
    private static Context sContext;
    private static boolean sDebug;
    private static final Map<String, NewsSDKShare> sShares = new HashMap<>();
    private static final Map<String, Class<? extends ContentViewActivity>> sContentPages = new HashMap<>();
    private static final Map<String, NewsAFragment> sFragments = new HashMap<>();

    public static void init(Activity activity) {
        sContext = activity.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** The share handler used by the detail page named pageName. */
    public static void setShowShare(NewsSDKShare share, String pageName) {
        sShares.put(pageName, share);
    }

    public static NewsSDKShare getShowShare(String pageName) {
        return sShares.get(pageName);
    }

    /** The activity class opened for articles of the detail page named pageName. */
    public static void setContentViewActivity(ContentViewActivity activity, String pageName) {
        sContentPages.put(pageName, activity.getClass());
    }

    public static Class<? extends ContentViewActivity> getContentViewActivity(String pageName) {
        return sContentPages.get(pageName);
    }

    public static void createDefaultRecomFragment(String name, String tag, String contentPage) {
        NewsAFragment fragment = new NewsAFragment();
        Bundle args = new Bundle();
        args.putString(NewsAFragment.ARG_NAME, name);
        args.putString(NewsAFragment.ARG_TAG, tag);
        args.putString(NewsAFragment.ARG_CONTENT_PAGE, contentPage);
        fragment.setArguments(args);
        sFragments.put(name, fragment);
    }

    /** The fragment made by createDefaultRecomFragment under name, or null. */
    public static NewsAFragment getDefaultRecomFragment(String name) {
        return sFragments.get(name);
    }
}
