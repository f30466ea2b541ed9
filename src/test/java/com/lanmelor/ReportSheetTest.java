package com.lanmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.ReportDialogFragment;
import com.pelrelia.app.user.model.UserInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** The report sheet of a self-media account: pick a reason, submit, the report reaches the back end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportSheetTest {
    AppServer server;
    FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DataInvokeUtil.initVariable(activity);
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // A signed-in user 1 with token t1 is saved so the sheet can submit a report.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\"}", activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    interface Check {
        boolean done();
    }

    /**
     * Like ReportAccountTest.await, but for any condition: it idles the main looper every 10 ms
     * for up to 10 seconds.
     */
    static void await(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!check.done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", check.done());
    }

    @Test
    public void pickAReasonAndSubmit() throws Exception {
        ReportDialogFragment sheet = ReportDialogFragment.newInstance(Color.BLUE);
        sheet.setAuthorId("31");
        sheet.setJuBaoController(new LanmeLorJuBaoController());
        sheet.show(activity.getSupportFragmentManager(), "report");
        // show commits the fragment asynchronously. Idling runs the transaction so getView is not
        // null.
        ShadowLooper.idleMainLooper();
        final View root = sheet.getView();
        final RecyclerView reasons = root.findViewById(R.id.sheetRecyclerView);
        // The reasons load from the server, so this waits until all four rows are in the adapter.
        await(() -> reasons.getAdapter().getItemCount() == 4);
        // RecyclerView creates view holders only after measure and layout. Without them
        // findViewHolderForAdapterPosition returns null.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        reasons.layout(0, 0, 720, reasons.getMeasuredHeight());
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        root.findViewById(R.id.reportSubmit).performClick();
        // Waits for two separate things: the stored report, then the toast shown after the reply.
        await(() -> !server.store().all("reports").isEmpty());
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> reports = server.store().all("reports");
        assertEquals(1, reports.size());
        // The stored report has report_type "1", from the first reason, and the author id 31 under
        // reason.
        assertEquals("1", reports.get(0).getString("report_type"));
        assertEquals("31", reports.get(0).getString("reason"));
    }
}
