package com.lorvatec.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorvatec.monitor.policy.PolicyConfig;
import com.lorvatec.monitor.policy.PolicyManager;
import com.lorvatec.monitor.storage.database.DatabaseManager;
import com.lorvatec.monitor.storage.database.PageInfoTable;
import com.lorvatec.monitor.util.SystemUtils;

/**
 * Page monitor called from every activity's onResume and onPause. Each visit is stored as one
 * PageInfo row while the monitor policy is active. The first call sets up the default policy and
 * schedules MonitorJobService, which keeps the policy pulled.
 */
public final class LorvatecMonitorAgent {

    /**
     * Created eagerly; the fields below are guarded by the instance lock that onResume and onPause
     * hold.
     */
    private static final LorvatecMonitorAgent INSTANCE = new LorvatecMonitorAgent();

    /**
     * 13-digit start time of this process's session, as the SessionID columns hold.
     */
    private String sessionId;
    /**
     * The page last resumed; onPause records a visit only for this page.
     */
    private String currentPage;
    private long pageStartTime;
    /**
     * Starts as "", so the first stored visit has an empty PAGE_FROM.
     */
    private String previousPage = "";

    private LorvatecMonitorAgent() {
    }

    public static LorvatecMonitorAgent getInstance() {
        return INSTANCE;
    }

    public synchronized void onResume(Context context) {
        Context appContext = context.getApplicationContext();
        // Runs on the first resume of the process only: sets the session id, the default policy
        // and the job.
        if (sessionId == null) {
            sessionId = String.valueOf(System.currentTimeMillis());
            PolicyManager.getInstance(appContext);
            PolicyManager.initDefaultPolicy();
            SystemUtils.scheduleJob(appContext);
        }
        // A resume of another page before this one pauses replaces it, and the first visit is
        // never stored.
        currentPage = context.getClass().getName();
        pageStartTime = System.currentTimeMillis();
    }

    public synchronized void onPause(Context context) {
        String className = context.getClass().getName();
        // A pause of any other page stores nothing and leaves previousPage as it was.
        if (!className.equals(currentPage)) {
            return;
        }
        // Cleared before the policy check, so a second onPause for the same page stores nothing.
        currentPage = null;
        Context appContext = context.getApplicationContext();
        PolicyConfig policy = PolicyManager.getPolicy(appContext);
        // With no active policy the visit is not stored but still becomes the next row's
        // PAGE_FROM.
        if (policy == null || !policy.active) {
            previousPage = className;
            return;
        }
        long now = System.currentTimeMillis();
        DatabaseManager manager = DatabaseManager.getInstance(appContext);
        try {
            SQLiteDatabase db = manager.openDatabase();
            ContentValues values = new ContentValues();
            values.put(PageInfoTable.PAGE_ID, context.getClass().getSimpleName());
            values.put(PageInfoTable.CLASS_NAME, className);
            // Times are stored as text of epoch milliseconds.
            values.put(PageInfoTable.PAGE_START_TIME, String.valueOf(pageStartTime));
            values.put(PageInfoTable.PAGE_END_TIME, String.valueOf(now));
            // Counted before the insert, so a class's first stored visit gets 1 and every later
            // one 0.
            values.put(PageInfoTable.PAGE_FIRST_ACCESS, isFirstAccess(db, className) ? 1 : 0);
            values.put(PageInfoTable.SESSION_ID, sessionId);
            values.put(PageInfoTable.NETWORK_TYPE, networkType(appContext));
            values.put(PageInfoTable.PAGE_FROM, previousPage);
            values.put(PageInfoTable.PAGE_TYPE, "A");
            values.put(PageInfoTable.INSERT_TIME, String.valueOf(now));
            db.insert(PageInfoTable.TABLE_NAME, null, values);
        } catch (Exception e) {
            // A failed insert is logged only in debug builds; previousPage still advances below.
            if (LogConfig.DEBUG) {
                Log.e(LogTags.TAG, "page record failed", e);
            }
        } finally {
            manager.closeDatabase();
        }
        previousPage = className;
    }

    private static boolean isFirstAccess(SQLiteDatabase db, String className) {
        Cursor cursor = db.rawQuery("select count(*) from " + PageInfoTable.TABLE_NAME + " where "
                + PageInfoTable.CLASS_NAME + " = ?", new String[]{className});
        try {
            // A count that cannot be read counts as a repeat visit.
            return cursor.moveToFirst() && cursor.getInt(0) == 0;
        } finally {
            cursor.close();
        }
    }

    private static String networkType(Context context) {
        // Wi-Fi is checked first, so any other working network is "WWAN".
        if (SystemUtils.isWifiConnected(context)) return "WIFI";
        if (SystemUtils.isNetworkAvailable(context)) return "WWAN";
        return "NONE";
    }
}
