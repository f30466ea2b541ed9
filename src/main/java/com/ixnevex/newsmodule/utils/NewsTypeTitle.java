/*
 * Turns a numeric news-type code into a localized label string.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.newsmodule.R;

/**
 * Maps a news type to its display label.
 */
public class NewsTypeTitle {

    /**
     * Looks up the string resource for each listed code through the context's resources; for
     * example 5 returns newstype_label_video and 14 returns drama_newsTypeLabel. Case order does
     * not matter because every case returns.
     */
    public static String newstypetitle(int label, Context context) {
        switch (label) {
            case 3:
                return context.getResources().getString(R.string.newstype_label_live);
            case 8:
                return context.getResources().getString(R.string.newstype_label_topic);
            case 2:
                return context.getResources().getString(R.string.newstype_label_groupimg);
            case 5:
                return context.getResources().getString(R.string.newstype_label_video);
            case 9:
                return context.getResources().getString(R.string.newstype_label_vr);
            case 10:
                return context.getResources().getString(R.string.newstype_label_audiolive);
            case 11:
                return context.getResources().getString(R.string.newstype_label_audiovod);
            case 20:
                return context.getResources().getString(R.string.newstype_label_politics);
            case 16:
                return context.getResources().getString(R.string.newstype_label_interact);
            case 14:
                return context.getResources().getString(R.string.drama_newsTypeLabel);
            case 19:
                return context.getResources().getString(R.string.newstype_label_baoliao);
        }
        // Any code without a case, such as 4 or 0, yields null, so callers must handle a missing
        // label.
        return null;
    }
}
