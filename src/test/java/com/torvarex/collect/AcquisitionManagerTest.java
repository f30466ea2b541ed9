package com.torvarex.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Acquisition events recorded through AcquisitionManager and the processors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AcquisitionManagerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the log makes each test's event counts include only its own entries.
        ShadowLog.clear();
        // the singleton outlives each test's Application: drop processors that earlier tests' app starts added
        java.lang.reflect.Field processors = AcquisitionManager.class.getDeclaredField("processors");
        processors.setAccessible(true);
        ((List<?>) processors.get(AcquisitionManager.getInstance())).clear();
    }

    /**
     * Returns every entry logged under the tag since setUp cleared the log.
     */
    private static List<ShadowLog.LogItem> logs(String tag) {
        return ShadowLog.getLogsForTag(tag);
    }

    private static UserInfo user(String userid, int sex, String username, String nickname) {
        UserInfo user = new UserInfo();
        user.setUserid(userid);
        user.setSex(sex);
        user.setUsername(username);
        user.setNickname(nickname);
        return user;
    }

    @Test
    public void readingAnArticleIsRecordedByTheEnabledProcessor() throws Exception {
        AcquisitionManager manager = AcquisitionManager.getInstance();
        // With the list emptied in setUp, only this call adds processors, so the two reads below
        // must give exactly two entries.
        manager.initialize(app);

        manager.readEnter(user("u7", 2, "bob", "Bob"), "app-1", "10.0.0.1", "https://news.example/a/7", "Title", "");
        // A null user must still be recorded, with empty userid and sex, not skipped.
        manager.readEnter(null, "app-1", "10.0.0.1", "https://news.example/a/8", "Title", "");

        List<ShadowLog.LogItem> events = logs("SHWAnalytics");
        assertEquals(2, events.size());
        assertTrue(events.get(0).msg.startsWith("comeIn "));
        // Each message is "comeIn " (7 characters) followed by a JSON object, so the prefix is cut
        // before parsing.
        JSONObject first = new JSONObject(events.get(0).msg.substring("comeIn ".length()));
        assertEquals("u7", first.getString("userid"));
        // Sex code 2 is expected to be written out as this label, not as the number.
        assertEquals("女", first.getString("sex"));
        assertEquals("https://news.example/a/7", first.getString("url"));
        // Read from the string resource, so editing the resource does not break the test.
        assertEquals(app.getString(R.string.shw_acquisition_orgeid), first.getString("organization"));
        JSONObject anonymous = new JSONObject(events.get(1).msg.substring("comeIn ".length()));
        assertEquals("", anonymous.getString("userid"));
        assertEquals("", anonymous.getString("sex"));
    }

    @Test
    public void onairLoginEventNamesTheUserByNicknameOrElseUsername() throws Exception {
        OnairAcquisitionProcessor processor = new OnairAcquisitionProcessor();
        processor.initialize(app);

        // An empty nickname falls back to the username, so this event names "carol".
        processor.login(user("u8", 1, "carol", ""));
        // A non-empty nickname wins over the username.
        processor.login(user("u9", 1, "dave", "Dave"));

        List<ShadowLog.LogItem> events = logs("OnairCollect");
        assertEquals(2, events.size());
        // The prefix is app name, device model and company id joined by "-"; one space then
        // separates it from the JSON, hence the length plus 1.
        String deviceCode = app.getString(R.string.app_name) + "-" + android.os.Build.MODEL + "-"
                + app.getString(R.string.xinaotesdk_companyId);
        assertTrue(events.get(0).msg.startsWith(deviceCode + " "));
        JSONObject first = new JSONObject(events.get(0).msg.substring(deviceCode.length() + 1));
        assertEquals("login", first.getString("eventType"));
        assertEquals("carol", first.getString("nickName"));
        assertEquals(app.getString(R.string.xinaotesdk_appcode), first.getString("appCode"));
        JSONObject second = new JSONObject(events.get(1).msg.substring(deviceCode.length() + 1));
        assertEquals("Dave", second.getString("nickName"));
    }

    @Test
    public void onairRecordsClicksSharesAndCollectsWhileNobodyIsLoggedIn() throws Exception {
        OnairAcquisitionProcessor processor = new OnairAcquisitionProcessor();
        processor.initialize(app);

        // All three events are sent with a null user and must each still be logged.
        processor.click(null, "app-1", "news.example", "https://news.example/a/9", "Title", "");
        processor.share(null, "app-1", "news.example", "https://news.example/a/9", "Title", "", "wechat");
        processor.collect(null, "news.example", "https://news.example/a/9", "Title", "");

        List<ShadowLog.LogItem> events = logs("OnairCollect");
        assertEquals(3, events.size());
        String deviceCode = app.getString(R.string.app_name) + "-" + android.os.Build.MODEL + "-"
                + app.getString(R.string.xinaotesdk_companyId);
        JSONObject click = new JSONObject(events.get(0).msg.substring(deviceCode.length() + 1));
        // A click is reported with eventType "read".
        assertEquals("read", click.getString("eventType"));
        assertEquals("", click.getString("userId"));
    }
}
