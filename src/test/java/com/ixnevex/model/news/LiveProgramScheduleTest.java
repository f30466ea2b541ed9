package com.ixnevex.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * A live channel's programme asked through DataInvokeUtil from the app server: the week round today
 * comes back one day a tab (today in the middle), and each programme is over, on air or coming by
 * its times against the clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveProgramScheduleTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        // Port 0 lets the server pick a free port; baseUrl carries the port it chose.
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theProgrammeComesByDayWithEachProgrammesStateFromTheClock() throws Exception {
        final LiveProgramListReciver[] got = new LiveProgramListReciver[1];
        // Channel 2 (the vid of the council live article) runs round the clock.
        DataInvokeUtil.getLiveVideoProgramList("2", null, new LoadNetworkBack<LiveProgramListReciver>() {
            @Override
            public void Suceess(LiveProgramListReciver model) {
                got[0] = model;
            }

            @Override
            public void Failure(Object obj) {
                throw new AssertionError("failed: " + obj);
            }

            @Override
            public void otherData(String data) {
            }
        }, new LiveProgramListReciver());
        // Up to 500 rounds of 10 ms, about 5 s: the reply comes from the server's threads, and the
        // callback runs only once the main looper is idled.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(got[0].state);
        // Seven days: three before today, today at index 3, three after.
        assertEquals(7, got[0].programListItems.size());
        LiveProgramListReciver.ProgramWeekItem today = got[0].programListItems.get(3);
        // The tab's date is yyyyMMdd and its title MM-dd, both for the local today.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()), today.getDate());
        assertEquals(new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date()), today.getTitle());
        // Every programme three days back is over, and every one three days ahead has not begun.
        for (ProgramListItem p : got[0].programListItems.get(0).programList) {
            assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState(p));
        }
        for (ProgramListItem p : got[0].programListItems.get(6).programList) {
            assertEquals(ProgramListItem.GuideItemState.COMING_SOON, ProgramListItem.getItemState(p));
        }
        StringBuilder states = new StringBuilder();
        for (ProgramListItem p : today.programList) {
            states.append(ProgramListItem.getItemState(p).name().charAt(0));
            // isPlaying is 1 exactly for the programme on air, and 0 for all others.
            assertEquals(ProgramListItem.getItemState(p) == ProgramListItem.GuideItemState.LIVE ? 1 : 0, p.isPlaying);
        }
        // Today's states by first letter must be replays, exactly one live, then coming ones, e.g.
        // RRRLCC; this holds only because the channel runs round the clock.
        assertTrue(states.toString(), states.toString().matches("R*LC*"));
    }
}
