/*
 * Maps lower-cased language codes from string resources to display names, kept in insertion order.
 * It picks the display name that matches the system locale. The constructor fills the map from the
 * Context's resources. getCurrentLanguage compares the system locale string against the same
 * resource codes and returns the mapped display name.
 */
package com.ixnevex.reslib.model;

import android.content.Context;

import com.ixnevex.assembly.util.ContextWrapperX;
import com.ixnevex.reslib.R;

import java.util.LinkedHashMap;
import java.util.Locale;

public class Language {
    /**
     * The LinkedHashMap keeps the three entries in insertion order, so iteration lists the
     * language_cn entry first.
     */
    LinkedHashMap<String,String> languageMap=new LinkedHashMap<>();
    Context mContext;

    public LinkedHashMap<String, String> getLanguageMap() {
        return languageMap;
    }

    /**
     * 初始化的时候初始化语言设置
     * Initialize the language settings
     * @param context
     */
    public Language(Context context) {
        mContext = context;

        languageMap.put(mContext.getResources().getString(R.string.language_cn).toLowerCase(),mContext.getResources().getString(R.string.app_language_chinese_simple));
        languageMap.put(mContext.getResources().getString(R.string.language_hayu).toLowerCase(),mContext.getResources().getString(R.string.app_language_hayu));
        languageMap.put(mContext.getResources().getString(R.string.language_weiyu).toLowerCase(),mContext.getResources().getString(R.string.app_language_weiyu));
    }

    /**
     * 获取当前语言
     * get  current language
     * @return
     */
    public String getCurrentLanguage() {
        String language_hayu = mContext.getResources().getString(R.string.language_hayu).toLowerCase(Locale.getDefault());
        String language_weiyu = mContext.getResources().getString(R.string.language_weiyu).toLowerCase(Locale.getDefault());
        String liveage = ContextWrapperX.getSystemLocale(mContext.getResources().getConfiguration()).toString().toLowerCase(Locale.getDefault());
        // Checks by substring in a fixed order, language_hayu first and then language_weiyu. Any
        // other locale falls back to the language_cn display name.
        if (liveage.contains(language_hayu))
            return languageMap.get(language_hayu);
        else if (liveage.contains(language_weiyu))
            return languageMap.get(language_weiyu);
        else
            return languageMap.get(mContext.getResources().getString(R.string.language_cn).toLowerCase());
    }
}
