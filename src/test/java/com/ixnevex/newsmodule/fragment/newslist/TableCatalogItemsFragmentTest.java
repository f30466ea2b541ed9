/*
 * Checks that a tab fragment still builds its tab data after its view is made when a second
 * fragment of the same kind is added with it and removed at once. Both fragments are added to one
 * host activity with an empty catalogue list. The main looper is then advanced past the build
 * delay before the kept fragment is checked.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.DetailTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/** A column with its child columns as tabs builds the tabs half a second after its view is made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TableCatalogItemsFragmentTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The catalogue list is empty and passed under the base class's argument key; the test relies
     * only on the delayed build, not on any child columns.
     */
    static TableCatalogItemsFragment tabs() {
        TableCatalogItemsFragment tabs = new TableCatalogItemsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(TableCatalogItemsFragmentBase.Catatlogs, new ArrayList<CatalogItem>());
        tabs.setArguments(args);
        return tabs;
    }

    @Test
    public void tabsLeftBeforeTheyAreBuilt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TableCatalogItemsFragment kept = tabs();
        TableCatalogItemsFragment left = tabs();
        // commitNow adds both synchronously, so both views are made and both builds are pending
        // before one fragment is removed.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, kept).add(android.R.id.content, left).commitNow();
        // the user leaves one of them at once
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();

        // 600 ms goes past the half-second delay, which runs the kept fragment's build and
        // anything the removed one left queued.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // the one still shown has built its tabs
        assertNotNull(kept.mShowMenuData);
    }
}
