package com.lanmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.been.BaseMode;
import com.lanmelor.details.been.report.Report;
import com.lanmelor.details.been.report.ReportMode;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** Reporting a self-media account: the reasons, then the report as the report sheet sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportAccountTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Shared by other tests. It idles the main looper every 10 ms until a result arrives or 10
     * seconds pass, then fails with "no answer". Replies are delivered on the main looper, so
     * without idling nothing would arrive.
     */
    static void await(List<?> results) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse("no answer", results.isEmpty());
    }

    /**
     * Success and error go into one list. The type parameter lets one helper serve any result
     * class, and call sites name it, as in <BaseMode>.
     */
    static <T> LanmeLorJuBaoController.SubmitJuBaoListListener<T> into(final List<Object> got) {
        return new LanmeLorJuBaoController.SubmitJuBaoListListener<T>() {
            @Override
            public void submitReportResult(T submitResult) {
                got.add(submitResult);
            }

            @Override
            public void submitReportError(String errorMsg) {
                got.add(errorMsg);
            }
        };
    }

    @Test
    public void reportAnAccount() throws Exception {
        LanmeLorJuBaoController controller = new LanmeLorJuBaoController();
        final List<ReportMode> reasons = new ArrayList<>();
        controller.getReportTypeList(new LanmeLorJuBaoController.GetJuBaoListListener<ReportMode>() {
            @Override
            public void getJuBaoDataResult(ReportMode juBaoResult) {
                reasons.add(juBaoResult);
            }

            // Errors are dropped, so a failed request shows up as the "no answer" timeout.
            @Override
            public void getJuBaoDataError(String errorMsg) {
            }
        }, ReportMode.class);
        await(reasons);
        assertTrue(reasons.get(0).isState());
        // The number list holds the reasons for reporting accounts. The server offers four.
        List<Report> forAccounts = reasons.get(0).getData().getMeta().getNumber();
        assertEquals(4, forAccounts.size());
        Report spam = forAccounts.get(0);

        // as ReportDialogFragment sends it: names, ids, account, "number", user
        List<Object> got = new ArrayList<>();
        // Names and ids each end with a comma, one entry per picked reason. Here only the first
        // reason is picked.
        controller.submitReport(spam.getValue() + ",", spam.getId() + ",", "31", "number", "1",
                ReportAccountTest.<BaseMode>into(got), BaseMode.class);
        await(got);
        assertTrue(((BaseMode) got.get(0)).isState());
    }

    @Test
    public void reportWithoutReasonIsRefusedWithItsMessage() throws Exception {
        List<Object> got = new ArrayList<>();
        // With no reason, the server still answers through submitReportResult, not
        // submitReportError. The BaseMode has state false and carries the message.
        new LanmeLorJuBaoController().submitReport("", "", "31", "number", "1",
                ReportAccountTest.<BaseMode>into(got), BaseMode.class);
        await(got);
        BaseMode result = (BaseMode) got.get(0);
        assertFalse(result.isState());
        assertEquals("Choose a reason", result.getError().getMessage());
    }
}
