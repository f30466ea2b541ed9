/*
 * Lets the user pick one of three app languages. A tap maps the view to a language string resource
 * and saves it in AppConfig. It then applies the language and country codes through
 * ContextWrapperX.wrap and replaces the activity's intent with one flagged under BirdLanguage.
 */
package com.ixnevex.appfactory.fragment.home.bird_language;

import android.content.Intent;
import android.view.View;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.ContextWrapperX;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.fragment.BaseFragment;

/**
 * 功能描述：选择语言页面
 */

public class BirdLanguageChooseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Intent extra key that is set to true once a language has been chosen.
     */
    public static final String BirdLanguage = "BirdLanguage";

    protected View
            app_language_chinese_simple,
            app_language_hayu,
            app_language_weiyu;

    @Override
    public int getLayoutResID() {
        return R.layout.bird_language_choose_fragment;
    }

    @Override
    public void initView() {
        app_language_chinese_simple = Utility.findViewById(mRootView,R.id.app_language_chinese_simple);
        app_language_hayu = Utility.findViewById(mRootView,R.id.app_language_hayu);
        app_language_weiyu = Utility.findViewById(mRootView,R.id.app_language_weiyu);

        app_language_chinese_simple.setOnClickListener(this);
        app_language_hayu.setOnClickListener(this);
        app_language_weiyu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppConfig appConfig = new AppConfig(getActivity());
        String newLanguage = "";

        String countryCode = "";
        String languageCode = "";
        switch (v.getId()) {
            case R.id.app_language_hayu:
                newLanguage = getActivity().getResources().getString(R.string.language_hayu);
                break;

            case R.id.app_language_weiyu:
                newLanguage = getActivity().getResources().getString(R.string.language_weiyu);
                break;

            // Covers the simplified Chinese view as well as any other id.
            default:
                newLanguage = getActivity().getResources().getString(R.string.language_cn);
                break;
        }


        // The resource must hold a language and a country joined by "_", so "ab_CD" gives "ab" and
        // "CD". Without an underscore, the index 1 lookup throws.
        languageCode = newLanguage.split("_")[0];
        countryCode = newLanguage.split("_")[1];

        appConfig.setAppLanguage(newLanguage);
        ContextWrapperX.wrap(getActivity(), languageCode, countryCode, false);
        Intent intent = new Intent();
        intent.putExtra(BirdLanguage, true);
        // Only swaps the stored intent, so later readers of getIntent see the flag. The activity
        // is not recreated here.
        getActivity().setIntent(intent);

    }

}
