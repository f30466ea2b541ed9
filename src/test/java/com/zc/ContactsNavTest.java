package com.zc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/** The contacts tab: a department opens its page (sub-departments, people), the search bar finds people by name. */
@RunWith(RobolectricTestRunner.class)
public class ContactsNavTest {
    Application app;
    AppServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // Logs in with the same mobile that ContactsDirectoryTest uses as MEMBER, the member the
        // directory knows.
        UserInfo.saveUserInfo(new JSONObject().put("userid", "1").put("token", "t1").put("mobile", "13800000001"), app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 200 rounds of 25 ms, about 5 s. Each round sleeps first, giving network threads time
     * to answer, then runs the main-looper tasks they posted.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The list's row whose title (or, for the search bar, only text) reads text; null when there is none. */
    static View row(RecyclerView list, String text) {
        // Forces a layout at 1080×1920 so that rows bound since the last pass exist as children.
        // Rows that fall below that height are never found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View title = child.findViewById(R.id.title);
            // Rows without R.id.title fall back to their first child when it is a TextView; the
            // search bar is matched this way.
            TextView label = title instanceof TextView ? (TextView) title
                    : child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof TextView ? (TextView) ((ViewGroup) child).getChildAt(0) : null;
            if (label != null && text.equals(label.getText().toString())) return child;
        }
        return null;
    }

    static <T extends Activity> T follow(Activity from, Class<T> to) {
        // Takes the next start recorded on from. A start can be followed only once, and a missing
        // one fails on the null intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    @Test
    public void aDepartmentOpensItsPeopleAndTheSearchFindsByName() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactsNavFragment tab = new ContactsNavFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> row(tab.recyclerView, "City Government Office") != null);

        row(tab.recyclerView, "City Government Office").performClick();
        ZCContactActivity office = follow(host, ZCContactActivity.class);
        RecyclerView officeList = office.findViewById(R.id.recyclerView);
        await(() -> row(officeList, "Press Section") != null);
        assertNotNull(row(officeList, "General Affairs Section"));

        row(officeList, "Press Section").performClick();
        ZCContactActivity press = follow(office, ZCContactActivity.class);
        assertEquals("Press Section", press.getTitle().toString());
        RecyclerView pressList = press.findViewById(R.id.recyclerView);
        await(() -> row(pressList, "Zhao Min") != null);
        row(pressList, "Zhao Min").performClick();
        ZCContactDetailActivity card = follow(press, ZCContactDetailActivity.class);
        assertEquals("Spokesperson", ((TextView) card.findViewById(R.id.position)).getText().toString());

        // The search bar is the row whose only text is the search hint string.
        row(tab.recyclerView, app.getString(R.string.zccct_search_hint)).performClick();
        ZCContactActivity search = follow(host, ZCContactActivity.class);
        EditText field = search.findViewById(R.id.searchInput);
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText("chen");
        // Fires the keyboard's search action; setting the text alone does not search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        await(() -> row(found, "Chen Gang") != null);
        assertEquals(1, found.getAdapter().getItemCount());
    }
}
