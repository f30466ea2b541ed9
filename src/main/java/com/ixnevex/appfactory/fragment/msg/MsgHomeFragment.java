/*
 * Message centre page built on the catalog tab base. For each catalog it creates a content
 * fragment: "source" catalogs get MyMsgNoteFragment and all others get PersonMsgFragment. Each
 * fragment receives the catalog under the "catalog" argument and the fixed id "bendi". When the
 * base hands over the content list, the tab strip is hidden if there is only one catalog.
 */
package com.ixnevex.appfactory.fragment.msg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.UserMessageItem;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.fragment.newslist.TableCatalogItemsFragmentBase;
import com.pelrelia.msg.MyMsgNoteFragment;

import java.util.ArrayList;
import java.util.List;

public class MsgHomeFragment extends TableCatalogItemsFragmentBase<CatalogItem> {
    public static final String SYSTEM = "source";
    public static final String PERSON = "person";

    @Override
    public void initView() {
        super.initView();
        // topContainer is set up by super.initView, so this line must follow that call.
        topContainer.setBackgroundColor(Color.WHITE);
    }

    @Override
    public Fragment getViewContentFragment(CatalogItem catalogItem) {
        BaseFragment fragment;
        // Compares against SYSTEM, whose value is "source". A null type falls to the person
        // branch.
        if (SYSTEM.equals(catalogItem.getCatalog_type())) {
            fragment = new MyMsgNoteFragment();
        } else {
            fragment = new PersonMsgFragment();
        }

        List<UserMessageItem> datas = new ArrayList<>();
        for (int i=0;i<5;i++) {
            datas.add(new UserMessageItem("这是一条消息中心的消息","12-17 13:56","this is a test message content"));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("catalog", catalogItem);
        bundle.putString("id", "bendi");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setCatalogItemContentList(FragmentManager fm, List<Fragment> contents) {
        if (contents.size() == 1) { // 只有一个子栏目时，不显示子栏目栏
            topContainer.setVisibility(View.GONE);
        } else {
            // With several catalogs the item container is made visible, and topContainer keeps its
            // current state.
            mCatalogItemContainer.setVisibility(View.VISIBLE);
        }
        super.setCatalogItemContentList(fm, contents);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_with_catalogitems;
    }
}
