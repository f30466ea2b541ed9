package com.ixnevex.newsmodule.fragment.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import appserver.AppServer;

/**
 * My tip-offs: the published ones and those still under review, each on its own tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTipOffsJobTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // The user is signed in as user 1 before the page is built, since these are that user's
        // tip-offs.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\"}", RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void myPublishedTipOffIsListedWithTheLinkToOtherTipOffs() throws Exception {
        MyBaoLiaoListActivity activity = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // There are two tabs: published first, under review second.
        assertEquals(2, tabs.size());
        RecyclerView published = list(tabs.get(0));
        // Polls up to 200 times, 25 ms apart (about 5 s), until the published list has rows. The
        // idle after the loop runs any update the last reply posted.
        for (int i = 0; i < 200 && (published.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the tip-off and, as the last row, the link to the other tip-offs
        assertEquals(2, published.getAdapter().getItemCount());
        // This user has nothing under review.
        assertEquals(0, list(tabs.get(1)).getAdapter().getItemCount());
        // Raw 1080 and 1920 carry no mode bits, so they measure as UNSPECIFIED. The layout is what
        // makes the RecyclerView bind rows, so getChildAt(0) and (1) exist.
        published.measure(1080, 1920);
        published.layout(0, 0, 1080, 1920);
        TextView title = published.getChildAt(0).findViewById(R.id.my_baoliao_title);
        assertNotNull(title);
        assertEquals("Broken traffic light at East Gate", title.getText().toString());
        assertEquals(activity.getString(R.string.my_baoliao_more),
                ((TextView) published.getChildAt(1).findViewById(R.id.my_baoliao_title)).getText().toString());
    }
}
