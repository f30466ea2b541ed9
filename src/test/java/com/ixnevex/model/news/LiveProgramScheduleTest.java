package com.ixnevex.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A live channel's programme asked through DataInvokeUtil: the programmes come back one day a tab,
 * and each one is over, on air or coming by its times against the clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveProgramScheduleTest {
    HttpServer server;
    String asked;

    static JSONObject programme(String date, String name, long start, long end) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return new JSONObject().put("date", date).put("name", name)
                .put("starttime", f.format(new Date(start))).put("endtime", f.format(new Date(end)));
    }

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        long hour = 3600_000L;
        JSONArray meta = new JSONArray()
                .put(programme("2026-01-01", "Morning news", now - 3 * hour, now - 2 * hour))
                .put(programme("2026-01-01", "On air", now - hour, now + hour))
                .put(programme("2026-01-02", "Film", now + 2 * hour, now + 3 * hour))
                .put(new JSONObject().put("date", "2026-01-02").put("name", "Times unknown"));
        byte[] body = new JSONObject().put("state", true).put("data", new JSONObject().put("meta", meta))
                .toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/live/program/", exchange -> {
            asked = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        DataInvokeUtil.ServerURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theProgrammeComesByDayWithEachProgrammesStateFromTheClock() throws Exception {
        final LiveProgramListReciver[] got = new LiveProgramListReciver[1];
        DataInvokeUtil.getLiveVideoProgramList("7", null, new LoadNetworkBack<LiveProgramListReciver>() {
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
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/live/program/7", asked);
        assertTrue(got[0].state);
        assertEquals(2, got[0].programListItems.size());
        LiveProgramListReciver.ProgramWeekItem first = got[0].programListItems.get(0);
        LiveProgramListReciver.ProgramWeekItem second = got[0].programListItems.get(1);
        assertEquals("2026-01-01", first.getDate());
        assertEquals("Morning news", first.programList.get(0).getName());
        assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState(first.programList.get(0)));
        assertEquals(ProgramListItem.GuideItemState.LIVE, ProgramListItem.getItemState(first.programList.get(1)));
        assertEquals("2026-01-02", second.getDate());
        assertEquals(ProgramListItem.GuideItemState.COMING_SOON, ProgramListItem.getItemState(second.programList.get(0)));
        assertEquals(ProgramListItem.GuideItemState.NONE, ProgramListItem.getItemState(second.programList.get(1)));
    }
}
