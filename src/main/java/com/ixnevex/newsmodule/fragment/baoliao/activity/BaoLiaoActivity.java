/*
 * Hosts a submission form fragment inside a back-navigable page. The title bar's "more" slot
 * becomes a text action, and tapping it calls the fragment's onSubmit. The launch extras "title"
 * and "catalogId" set the page title and are handed to the fragment unchanged as its arguments.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoFragment;

public class BaoLiaoActivity extends BaseBackActivity {


    /**
     * Opens the submission page.
     *
     * @param context   context
     * @param title     page title, a default one is used when empty
     * @param catalogId catalog the submission belongs to
     */
    public static void startActivity(Context context,String title,String catalogId) {
        // The extra keys set here must match the ones read elsewhere: onCreate reads "title"
        // itself, and the whole extras bundle, including "catalogId", becomes the fragment's
        // arguments.
        Intent intent = new Intent();
        intent.setClass(context, BaoLiaoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("catalogId", catalogId);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao;
    }
    BaoLiaoFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the "more" container as a text label instead of its icon, so the title bar offers
        // a labelled submit action.
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        mMoreText.setVisibility(View.VISIBLE);
        mTitlebar_More.setVisibility(View.GONE);
        setMoreText(R.string.faobiao);

        String title = getIntent().getStringExtra("title");
        // A null or empty title extra falls back to the default string resource.
        setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.baoliao_i_want):title);

        // The title view may not exist in every layout, so it is restyled only when present: not
        // bold, no font padding, and a pixel size taken from a dimension resource.
        if (mTitlebar_name!= null) {
            mTitlebar_name.getPaint().setFakeBoldText(false);
            mTitlebar_name.setIncludeFontPadding(false);
            mTitlebar_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen20sp));
        }
        FragmentManager manager = getSupportFragmentManager();
        // A recreated activity keeps the fragment restored from its saved state.
        fragment = (BaoLiaoFragment) manager.findFragmentById(R.id.baoliao_container);
        if (fragment == null) {
            FragmentTransaction trans = manager.beginTransaction();
            fragment = new BaoLiaoFragment();
            // Passing getExtras() as the arguments gives the fragment both "title" and "catalogId"
            // without copying each key.
            fragment.setArguments(getIntent().getExtras());
            trans.add(R.id.baoliao_container, fragment);
            // The commit runs synchronously, so the field already points to an attached fragment
            // by the time the user can tap submit.
            trans.commitNowAllowingStateLoss();
        }

    }

    @Override
    protected void moreClicked() {
        // The field can be null only if the fragment was neither restored nor created, so the tap
        // is ignored rather than crashing.
        if (fragment!=null){
            fragment.onSubmit();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(42, permissions, grantResults);
    }
}
