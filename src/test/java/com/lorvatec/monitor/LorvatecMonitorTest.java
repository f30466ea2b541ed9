package com.lorvatec.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvatec.monitor.fangzhou.service.MonitorJobService;
import com.lorvatec.monitor.policy.PolicyConfig;
import com.lorvatec.monitor.policy.PolicyManager;
import com.lorvatec.monitor.storage.database.DatabaseManager;
import com.lorvatec.monitor.storage.database.PageInfoTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The monitor stores page visits in its SQLite store under its policy; the policy decides when it
 * is pulled again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LorvatecMonitorTest {

    /**
     * Bare activities, so a page id is the simple class name while page_from holds the full class
     * name.
     */
    public static class HomeActivity extends Activity {
    }

    public static class DetailActivity extends Activity {
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The monitor's singletons keep the first Application they see; each test has a new one.
        clearStatic(PolicyManager.class, "instance");
        clearStatic(PolicyManager.class, "appContext");
        // The helper is cleared so the database opens on this test's Application.
        clearStatic(DatabaseManager.class, "helper");
        Field session = LorvatecMonitorAgent.class.getDeclaredField("sessionId");
        session.setAccessible(true);
        // A null session id makes the next resume start a new session. The agent instance itself
        // is kept.
        session.set(LorvatecMonitorAgent.getInstance(), null);
    }

    /**
     * Only works on static fields, since the value is set on a null target.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private List<String[]> storedPages() {
        List<String[]> rows = new ArrayList<>();
        DatabaseManager manager = DatabaseManager.getInstance(app);
        SQLiteDatabase db = manager.openDatabase();
        // Ordering by ID gives the rows in visit order.
        Cursor c = db.query(PageInfoTable.TABLE_NAME, new String[]{PageInfoTable.PAGE_ID,
                PageInfoTable.PAGE_FROM, PageInfoTable.PAGE_FIRST_ACCESS, PageInfoTable.SESSION_ID},
                null, null, null, null, PageInfoTable.ID);
        while (c.moveToNext()) {
            rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)});
        }
        c.close();
        manager.closeDatabase();
        return rows;
    }

    @Test
    public void pageVisitsAreStoredAndReadBack() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        Activity detail = Robolectric.buildActivity(DetailActivity.class).create().get();
        LorvatecMonitorAgent agent = LorvatecMonitorAgent.getInstance();

        agent.onResume(home);
        agent.onPause(home);
        agent.onResume(detail);
        agent.onPause(detail);
        agent.onResume(home);
        agent.onPause(home);

        List<String[]> rows = storedPages();
        // Three resume/pause pairs give three rows.
        assertEquals(3, rows.size());
        assertEquals("HomeActivity", rows.get(0)[0]);
        assertEquals("1", rows.get(0)[2]);
        assertEquals("DetailActivity", rows.get(1)[0]);
        // page_from is the full class name of the page visited before.
        assertEquals(HomeActivity.class.getName(), rows.get(1)[1]);
        assertEquals("second visit of a page is not a first access", "0", rows.get(2)[2]);
        assertEquals(DetailActivity.class.getName(), rows.get(2)[1]);
        // The session id is always 13 characters long.
        assertEquals(13, rows.get(0)[3].length());

        // Storing visits also schedules the MonitorJobService job.
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean scheduled = false;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduled |= job.getService().getClassName().equals(MonitorJobService.class.getName());
        }
        assertTrue("the policy job is scheduled", scheduled);
    }

    @Test
    public void inactivePolicyStoresNothing() {
        PolicyManager.getInstance(app);
        PolicyManager.initDefaultPolicy();
        PolicyConfig policy = PolicyManager.getPolicy(app);
        // A saved policy that is inactive stops the agent from storing visits.
        policy.version = "3";
        policy.active = false;
        PolicyManager.savePolicy(app, policy);

        Activity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        LorvatecMonitorAgent.getInstance().onResume(home);
        LorvatecMonitorAgent.getInstance().onPause(home);

        assertEquals(0, storedPages().size());
    }

    @Test
    public void defaultPolicyIsTheRetryPolicyAndIsDueAtOnce() {
        PolicyManager.getInstance(app);
        PolicyManager.initDefaultPolicy();

        PolicyConfig policy = PolicyManager.getPolicy(app);
        // Default: 60000 ms retry interval, retry off, reports off, and a pull due at once.
        assertEquals(60 * 1000, policy.retryInterval);
        assertFalse(policy.useRetry);
        assertFalse(policy.reportEnabled);
        assertTrue(PolicyManager.isPullDue());

        // A retry time a minute ahead makes the pull not due.
        policy.nextRetryTime = System.currentTimeMillis() + 60_000;
        PolicyManager.savePolicy(app, policy);
        assertFalse("waiting for a retry is not due", PolicyManager.isPullDue());
    }

    @Test
    public void policyJobPullsWhenDueAndSetsTheNextPull() {
        PolicyManager.getInstance(app);
        PolicyManager.initDefaultPolicy();
        MonitorJobService service = Robolectric.buildService(MonitorJobService.class).create().get();

        long before = System.currentTimeMillis();
        // False means the work finished within the call; null job parameters are accepted here.
        assertFalse(service.onStartJob(null));
        PolicyConfig pulled = PolicyManager.getPolicy(app);
        assertTrue("the pulled policy enables reports", pulled.reportEnabled);
        assertTrue(pulled.nextPullTime >= before + pulled.pullInterval);
        assertFalse(PolicyManager.isPullDue());

        // Reports are turned off locally. A second start before nextPullTime leaves them off,
        // showing no pull happened.
        pulled.reportEnabled = false;
        PolicyManager.savePolicy(app, pulled);
        service.onStartJob(null);
        assertFalse("not pulled again before its time", PolicyManager.getPolicy(app).reportEnabled);
    }

    @Test
    public void pullVersionFallsBackUntilTheServerGivesAValidOne() {
        PolicyManager.getInstance(app);
        // A stored pull version of "0" is returned until a saved policy version, then a valid set
        // version, replaces it.
        PolicyManager.setPullVersion("0");
        assertEquals("0", PolicyManager.getPullVersion(app));

        PolicyConfig policy = PolicyManager.getPolicy(app);
        policy.version = "17";
        PolicyManager.savePolicy(app, policy);
        assertEquals("17", PolicyManager.getPullVersion(app));

        PolicyManager.setPullVersion("20240101");
        assertEquals("20240101", PolicyManager.getPullVersion(app));

        // Valid means digits only and not all zeros; leading zeros are allowed.
        assertFalse(PolicyManager.isVersionValid(""));
        assertFalse(PolicyManager.isVersionValid("000"));
        assertFalse(PolicyManager.isVersionValid("v2"));
        assertTrue(PolicyManager.isVersionValid("007"));
    }
}
