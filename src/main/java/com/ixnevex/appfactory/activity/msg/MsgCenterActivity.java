/*
 * Hosts the message center. It sets the title and places a MsgHomeFragment in
 * msgFragmentContainer, passing it two fixed catalogs under "catalogs": a system-notice catalog
 * typed "source" and a user-message catalog typed "person".
 */
package com.ixnevex.appfactory.activity.msg;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.msg.MsgHomeFragment;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.CatalogItem;

import java.util.ArrayList;

/**
 * 消息页面
 */
public class MsgCenterActivity extends BaseBackActivity{

    @Override
    public int getLayoutResID() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.msgcenter);
        MsgHomeFragment msgHomeFragment = new MsgHomeFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.msgFragmentContainer, msgHomeFragment);
        // Arguments are attached before the commit below, so the fragment has them when it is
        // added. The list order fixes the order of the two catalogs.
        Bundle bundle = new Bundle();
        ArrayList<CatalogItem> catalogItems = new ArrayList<>();
        CatalogItem systemCatalog = new CatalogItem();
        systemCatalog.setCatname(getString(R.string.sysnotice));
        systemCatalog.setCatalog_type("source");
        catalogItems.add(systemCatalog);
        CatalogItem userCatalog = new CatalogItem();
        userCatalog.setCatname(getString(R.string.usermsg));
        userCatalog.setCatalog_type("person");
        catalogItems.add(userCatalog);
        bundle.putParcelableArrayList("catalogs",catalogItems);
        msgHomeFragment.setArguments(bundle);
        transaction.show(msgHomeFragment);
        // Runs the transaction synchronously, so the fragment is in place when onCreate returns,
        // and does not throw if state was already saved.
        transaction.commitNowAllowingStateLoss();
    }

}
