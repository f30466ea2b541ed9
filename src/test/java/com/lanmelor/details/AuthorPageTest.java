package com.lanmelor.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.appfactory.activity.home.LaunchedHomeTest;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.chat.ChatInfoActivity;
import com.pelrelia.chat.ChatListActivity;
import com.pelrelia.im.sdk.TXImManager;
import com.renvimex.datacollect.collect.DataCollectRequest;

import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * A self-media account's own page: its profile, then its menu as tabs and a bottom bar; its message
 * button opens a chat with the account, which Chats then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // the app's start: the configuration (share switches included) from the back end, and the
        // page statistics it switches on
        Application app = RuntimeEnvironment.getApplication();
        // blockingFirst fetches the configuration synchronously, so it is applied before the page
        // is built. Only the "data" object is passed on.
        AppFactoryGlobalConfig.initServerConfig(DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst()
                .body().optJSONObject("data"), false, app);
        DataCollectRequest.initDataCollect(app, "1", "1.0", app.getString(R.string.app_name), app.getString(R.string.tenantid), "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Native graphics make the page draw real pixels for the screenshot.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAuthorsPageShowsTheProfileAndItsMenus() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaAuthorDetailActivity.class)
                .putExtra("author_id", "31");
        // setup takes the activity to resumed. Profile and menus then load asynchronously.
        MediaAuthorDetailActivity page = Robolectric.buildActivity(MediaAuthorDetailActivity.class, intent).setup().get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Polls for up to 10 seconds until the pager has pages. Replies arrive only while the main
        // looper is idled.
        long end = System.currentTimeMillis() + 10000;
        while ((pager.getAdapter() == null || pager.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("City Daily", ((TextView) page.findViewById(R.id.media_author_name_main)).getText().toString());
        assertEquals("1200", ((TextView) page.findViewById(R.id.media_fans_numb)).getText().toString());
        // The account's two menu entries appear both as two tabs and as two bottom-bar children.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("News", pager.getAdapter().getPageTitle(0));
        assertEquals("Photos", pager.getAdapter().getPageTitle(1));
        ViewGroup bottomMenu = page.findViewById(R.id.bottomMenu);
        assertEquals(View.VISIBLE, bottomMenu.getVisibility());
        assertEquals(2, bottomMenu.getChildCount());
        assertTrue(page.findViewById(R.id.media_author_attention_main).isEnabled());
        // the title bar's back arrow and share button, and the back arrow's tap closes the page
        assertNotNull(((ImageView) page.findViewById(R.id.mTop_back)).getDrawable());
        assertNotNull(((ImageView) page.findViewById(R.id.mTitlebar_More)).getDrawable());
        LaunchedHomeTest.screenshot(page, "author_page");
        // The tap goes to the container around the back arrow, not to the ImageView itself.
        page.findViewById(R.id.mTop_backContainer).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMessageButtonOpensAChatThatChatsThenLists() throws Exception {
        // Reader Wang signed in, and to IM with the signature the back end gave
        Application app = RuntimeEnvironment.getApplication();
        // The server token for user 1 must match the t1 saved locally.
        server.store().update("users", "userid", "1", u -> u.put("token", "t1"));
        UserInfo.saveUserInfo(new JSONObject().put("userid", "1").put("token", "t1").put("nickname", "Reader Wang"), app);
        // The user SDK is pointed at the same server, where IM login gets its signature.
        HqyUserSDK.ApiUrl = server.baseUrl();
        TXImManager.getInstance().login(app);
        // IM login completes asynchronously, so the test waits for isLogin.
        assertTrue(DetailTestSupport.await(() -> TXImManager.getInstance().isLogin()));

        Intent intent = new Intent(app, MediaAuthorDetailActivity.class).putExtra("author_id", "31");
        MediaAuthorDetailActivity page = Robolectric.buildActivity(MediaAuthorDetailActivity.class, intent).setup().get();
        assertTrue(LaunchedHomeTest.shows(page, "City Daily"));
        page.findViewById(R.id.media_author_message).performClick();
        // Robolectric records started activities without launching them. The recorded intent is
        // used to build the chat page.
        ChatInfoActivity chat = Robolectric.buildActivity(ChatInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The Send button is found by its text. The input is taken as the first child of the
        // button's parent.
        chat.getWindow().getDecorView().findViewsWithText(found, "Send", View.FIND_VIEWS_WITH_TEXT);
        EditText input = (EditText) ((ViewGroup) found.get(0).getParent()).getChildAt(0);
        input.setText("Hello City Daily");
        found.get(0).performClick();
        assertTrue(LaunchedHomeTest.shows(chat, "Hello City Daily"));
        LaunchedHomeTest.screenshot(chat, "chat_page");

        // Chats lists the conversation with its last message
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        // Chats shows the conversation under "citydaily" and its last message.
        assertTrue(LaunchedHomeTest.shows(chats, "citydaily"));
        assertTrue(LaunchedHomeTest.shows(chats, "Hello City Daily"));
        LaunchedHomeTest.screenshot(chats, "chats");
    }
}
