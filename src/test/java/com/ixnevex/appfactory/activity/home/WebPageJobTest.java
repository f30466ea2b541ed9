/*
 * Tests the web column's JS bridge and the signed page address against the launcher's server data,
 * reusing ColumnScreensTest's setup. The first test stores a link catalogue whose url points at a
 * page served by the same server, then opens that column and saves a signed-in user. It calls the
 * bridge registered as mfsign both before and after the WebView follows a link to another host.
 * The second test builds the signed address with WebUrlContractParam directly. It then recomputes
 * mfSign as a receiving server would, showing that reserved characters in nickname and avatar
 * survive encoding.
 */
package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.StringSort;
import com.ixnevex.model.utils.WebUrlContractParam;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.utils.MJavaScriptInterface;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * From the launcher on the stand-in's data, a link column shows its page from the app's server; the
 * page's JS bridge signs for it and tells it the signed-in user, but tells a page of another site,
 * opened by a link of that page, neither.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    /**
     * Holds the launched app and its server; setUp and tearDown are forwarded to it.
     */
    final ColumnScreensTest columns = new ColumnScreensTest();

    @Before
    public void setUp() throws Exception {
        columns.setUp();
    }

    @After
    public void tearDown() throws Exception {
        columns.tearDown();
    }

    @Test
    public void linkColumnBridgeAnswersOnlyTheAppsOwnPages() throws Exception {
        StartTest start = columns.launched.start;
        String events = start.server.baseUrl() + "page/events.html";
        // The catalogue is stored before openColumn, so opening the column can find its url.
        start.server.store().add("catalogues", "id", JSONObject.parseObject("{\"id\":\"7\",\"name\":\"Events\",\"category\":\"9\",\"url\":\"" + events + "\"}"));
        HomeActivityBase home = columns.openColumn("{\"id\":\"7\",\"name\":\"Events\",\"category\":\"9\",\"style\":1}");
        // The column's fragment is taken from mSecondNavigateBuffer; its view carries the
        // mWebBrowser WebView.
        WebView page = home.mSecondNavigateBuffer.get(6).getView().findViewById(R.id.mWebBrowser);
        // startsWith rather than equals, because the loaded address may carry added query
        // parameters after the events url.
        assertTrue(DetailTestSupport.await(() -> String.valueOf(page.getUrl()).startsWith(events)));
        // The user is saved only after the page has loaded, so the bridge must read the user at
        // call time, not when the page opened.
        UserInfo.saveUserInfo(new org.json.JSONObject().put("userid", "1").put("token", "t1").put("nickname", "Reader Wang"), start.app);
        // The shadow returns the object added under the name mfsign, cast so its methods can be
        // called directly.
        MJavaScriptInterface bridge = (MJavaScriptInterface) shadowOf(page).getJavascriptInterface("mfsign");
        assertFalse(bridge.mfsign("{\"id\":\"1\"}").isEmpty());
        assertTrue(bridge.getUserInfo().contains("Reader Wang"));

        // a link of the page to another site opens in the column
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://events.example/sign-up.html");
        // shouldOverrideUrlLoading keeps the navigation inside this WebView, so getUrl now reports
        // the other host.
        assertEquals("http://events.example/sign-up.html", page.getUrl());
        // The same calls as above now return empty strings once the WebView shows the other site.
        assertEquals("", bridge.mfsign("{\"id\":\"1\"}"));
        assertEquals("", bridge.getUserInfo());
    }

    @Test
    public void signedPageAddressCarriesTheUsersNicknameAndAvatarWhole() throws Exception {
        StartTest start = columns.launched.start;
        UserInfo.saveUserInfo(new org.json.JSONObject().put("userid", "1").put("token", "t1").put("nickname", "Tom & Jerry #1")
                .put("avatar", "http://cdn.example/a.png?size=2&v=3"), start.app);
        // The base url already holds id=7; the built address must keep it next to the added user
        // fields.
        Uri page = Uri.parse(WebUrlContractParam.getContractUserInfoUrl(UserInfo.getUserInfo(start.app), "http://pages.example/events.html?id=7", start.app));
        // The ampersand and hash in the nickname, and the question mark and ampersand in the
        // avatar url, would split or cut the query if left raw; getQueryParameter decodes, so
        // equality shows each value came through whole.
        assertEquals("Tom & Jerry #1", page.getQueryParameter("nickname"));
        assertEquals("http://cdn.example/a.png?size=2&v=3", page.getQueryParameter("avatar"));
        assertEquals("7", page.getQueryParameter("id"));

        // the page's server signs what it reads: every parameter but mfSign, decoded
        Map<String, String> read = new HashMap<>();
        // Rebuilds the signed map from the decoded parameters, leaving out mfSign itself.
        for (String name : page.getQueryParameterNames()) {
            if (!"mfSign".equals(name)) read.put(name, page.getQueryParameter(name));
        }
        // The expected sign is the getMapSortKeyAndValue string of that map, then an ampersand and
        // morefun_secret, MD5-hashed and upper-cased.
        assertEquals(StringSort.MD5Convert(StringSort.getMapSortKeyAndValue(read) + "&"
                + AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret).toUpperCase(), page.getQueryParameter("mfSign"));
    }
}
