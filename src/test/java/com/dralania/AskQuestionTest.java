package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.fragment.NeedToAskingPoliticsFragment;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** Asking a question of an office: the form takes the located place, refuses a question without a title, then sends it. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    AppServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, so ServerURL can only be set from baseUrl after
        // start.
        app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // The saved user "1" is the userId the sent question must carry.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\",\"nickname\":\"Reader Wang\",\"avatar\":\"\"}", app);
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so each must stop it here.
        server.stop();
    }

    List<JSONObject> asked(String title) {
        return server.store().where("politics", p -> title.equals(p.getString("title")));
    }

    /** The platform geocoder, answering every position with {@link #answer}. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Robolectric creates shadow instances itself, so the test passes the answer through this
         * static field, set before the activity is built.
         */
        static List<Address> answer;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    @Test
    @Config(shadows = AnsweringGeocoder.class)
    public void aQuestionWithoutTitleIsRefused_thenSentFromTheLocatedPlace() throws Exception {
        // the device stands on Elm Road, which the geocoder names
        Address place = new Address(Locale.US);
        place.setAddressLine(0, "Elm Road 5, Riverside");
        AnsweringGeocoder.answer = List.of(place);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        // The permission and the last known fix must be in place before the activity is built,
        // because the form shows the located place right after setup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent intent = new Intent(app, NeedToAskingPoliticsActivity.class)
                .putExtra(NeedToAskingPoliticsActivity.TITLE, "Transport Office")
                .putExtra(NeedToAskingPoliticsActivity.TARGET_DEPARTMENT, "11")
                .putExtra(NeedToAskingPoliticsFragment.NEEDINVOKECONTENTLISTAPI, false);
        NeedToAskingPoliticsActivity activity = Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, intent).setup().get();
        // Runs the work the start posted to the main looper, so the place is filled in before it
        // is read.
        ShadowLooper.idleMainLooper();
        // the title bar's back shows its picture
        assertNotNull(((ImageView) activity.findViewById(R.id.mTop_back)).getDrawable());
        assertEquals("Transport Office", ((TextView) activity.findViewById(R.id.tv_asking_politics_object_name)).getText().toString());
        ((TextView) activity.findViewById(R.id.content)).setText("The bus stop on Elm Road has no shelter.");
        ((TextView) activity.findViewById(R.id.b_name)).setText("Wang Li");
        ((TextView) activity.findViewById(R.id.b_phone)).setText("13800000001");
        assertEquals("Elm Road 5, Riverside", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());

        activity.findViewById(R.id.tv_sure_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        // Counted after the refused tap, so before + 1 checks that the second tap stores exactly
        // one question.
        int before = server.store().all("politics").size();

        ((TextView) activity.findViewById(R.id.ed_asking_politics_title)).setText("A shelter for the Elm Road stop");
        activity.findViewById(R.id.tv_sure_commit).performClick();
        // Sending goes over HTTP to the local server, and idling the main looper while polling
        // lets its callbacks run. Both waits share this 10 second deadline.
        long end = System.currentTimeMillis() + 10000;
        while (asked("A shelter for the Elm Road stop").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<JSONObject> sent = asked("A shelter for the Elm Road stop");
        assertEquals(1, sent.size());
        assertEquals(before + 1, server.store().all("politics").size());
        // authorId comes from the TARGET_DEPARTMENT extra, userId from the saved user, and address
        // from the geocoder's first line.
        assertEquals("11", sent.get(0).getString("authorId"));
        assertEquals("1", sent.get(0).getString("userId"));
        assertEquals("Elm Road 5, Riverside", sent.get(0).getString("address"));
        // The form can finish after the question is already stored, so this waits again.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("the form closes once the question is accepted", activity.isFinishing());
        assertEquals("Thank you, your question was sent", ShadowToast.getTextOfLatestToast());
    }
}
