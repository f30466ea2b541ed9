package com.ixnevex.reslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tenant config: parsed from the server reply, cached as configuration.json, found again after
 * a restart, and defaults when there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerConfigTest {
    /**
     * Shared with DataInvokeUtilTest. The plain string inside navigate checks that non-object
     * items are skipped, giving 2 navigates from 3 items.
     */
    static final String REPLY = "{\"state\":true,\"data\":{"
            + "\"app\":{\"tenantid\":\"appfactory\",\"app_title\":\"Demo News\",\"version\":\"3\"},"
            + "\"frame\":\"8\",\"base\":2,\"color\":\"#1565C0\",\"is_member\":1,"
            + "\"navigate_show_selected_color\":\"#FF0000\",\"navigate_show_underline_color\":\"#00FF00\","
            + "\"host\":{\"cms\":\"http://127.0.0.1/cms\",\"vms\":\"http://127.0.0.1/vms\",\"spider\":\"http://127.0.0.1/spider\"},"
            + "\"other_function\":{\"support\":1,\"login\":{\"qq\":1,\"wechat\":0,\"weibo\":1}},"
            + "\"navigate\":[{\"id\":\"11\",\"name\":\"Home\",\"catid\":\"101\",\"category\":\"1\",\"is_second_navigate\":1,"
            + "\"font_selected\":{\"color\":\"#123456\"},\"children\":[{\"id\":\"12\",\"name\":\"Local\",\"category\":\"1\"}]},"
            + "\"not an entry\","
            + "{\"id\":\"21\",\"name\":\"Video\",\"catid\":\"201\",\"category\":\"3\"}]}}";

    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Must run before any use of FileUtil.CACHE.
        FileUtil.initPackage(context);
        // The config lives in a static field, so one left by an earlier test would otherwise carry
        // over.
        restart();
    }

    @After
    public void tearDown() throws Exception {
        // The cache is deleted and memory cleared, so the next test starts with neither.
        FileUtil.delFile(FileUtil.CACHE);
        restart();
    }

    /** What a new process sees: no config in memory. */
    static void restart() throws Exception {
        // Reaches the private static field by name; renaming it makes this throw
        // NoSuchFieldException.
        Field f = AppFactoryGlobalConfig.class.getDeclaredField("serverAppConfigInfo");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void configReplyIsAppliedAndFoundAgainFromCacheAfterRestart() throws Exception {
        JSONObject reply = new JSONObject(REPLY);
        // what ServerConfigRx does with a reply whose state is true
        AppFactoryGlobalConfig.initServerConfig(reply.optJSONObject("data"), false, context);
        // The whole reply, state included, is cached, in the form the reload after restart reads.
        FileUtil.saveData(reply.toString(), FileUtil.CACHE, "configuration.json");

        check(AppFactoryGlobalConfig.getAppServerConfigInfo(context));

        // With memory cleared, this second check can only pass from configuration.json.
        restart();
        check(AppFactoryGlobalConfig.getAppServerConfigInfo(context));
    }

    private void check(ServerAppConfigInfo info) {
        assertEquals("8", info.getFrame());
        assertEquals(2, info.getBase());
        assertEquals("#1565C0", info.getColor());
        assertEquals(Color.parseColor("#1565C0"), info.getMainColor());
        // From navigate_show_underline_color, not the selected colour.
        assertEquals(Color.parseColor("#00FF00"), info.getUnderLineColor());
        assertEquals(1, info.getIs_member());
        assertEquals("http://127.0.0.1/cms", info.cms);
        assertEquals("http://127.0.0.1/vms", info.vms);
        assertEquals("http://127.0.0.1/spider", info.spider);
        assertEquals("Demo News", info.getApp_title());
        assertEquals(1, info.getOtherFunction().getSupport());
        assertEquals(1, info.getOtherFunction().getLogin().getWeibo());
        // the non-object item is skipped
        assertEquals(2, info.getNavigates().size());
        Navigate home = info.getNavigates().get(0);
        assertEquals("Home", home.getName());
        assertEquals("101", home.catid);
        assertTrue(Nav2ParserKt.haveSecondNavigate(home));
        assertEquals("Local", home.getCategoryChildren().get(0).getName());
        // Home's own font_selected colour wins over the main colour.
        assertEquals(Color.parseColor("#123456"), Nav2ParserKt.parseSelectedTxtColor(home, context));
        Navigate video = info.getNavigates().get(1);
        assertFalse(Nav2ParserKt.haveSecondNavigate(video));
        // no colour of its own: the app's main colour
        assertEquals(info.getMainColor(), Nav2ParserKt.parseSelectedTxtColor(video, context));
    }

    @Test
    public void withoutConfigOrWithUnreadableCacheDefaultsAreUsed() throws Exception {
        // With no cache and nothing in memory, an object with defaults comes back instead of null.
        ServerAppConfigInfo none = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        assertNotNull(none);
        assertEquals("1", none.getFrame());
        assertEquals(0, none.getIs_member());
        assertTrue(none.getNavigates().isEmpty());
        assertNull(none.getMember());
        assertEquals(Color.parseColor(ServerAppConfigInfo.DEFAULT_COLOR), none.getMainColor());

        // Truncated JSON in the cache must give the defaults, not throw.
        FileUtil.saveData("{\"state\":true,\"data\":", FileUtil.CACHE, "configuration.json");
        restart();
        ServerAppConfigInfo broken = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        assertEquals("1", broken.getFrame());
        assertTrue(broken.getNavigates().isEmpty());
    }

    @Test
    public void badColoursFallBack() throws Exception {
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(
                "{\"color\":\"blue-ish\",\"navigate\":[{\"id\":\"1\",\"name\":\"A\",\"font_selected\":{\"color\":\"nope\"}}]}"),
                false, context);
        ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        assertEquals(Color.parseColor(ServerAppConfigInfo.DEFAULT_COLOR), info.getMainColor());
        assertEquals(info.getMainColor(), Nav2ParserKt.parseSelectedTxtColor(info.getNavigates().get(0), context));
        // An item with no unselected colour gets #666666.
        assertEquals(Color.parseColor("#666666"), Nav2ParserKt.parseUnSelectedTxtColor(info.getNavigates().get(0), context));
    }
}
