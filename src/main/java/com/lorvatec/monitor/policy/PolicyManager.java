/*
 * Keeps sync policy settings and a pulled version string, storing them through PolicyConfig and a
 * private SharedPreferences file. getInstance must run first, because it loads the saved pull
 * version into pullVersion and records the application context. Static methods that take no
 * context, such as initDefaultPolicy, setPullVersion, isPullDue and loadPolicy, read that context.
 * Policies are built as PolicyConfig objects with fixed values, saved with PolicyConfig.save and
 * read back with PolicyConfig.load.
 */
package com.lorvatec.monitor.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PolicyManager {
    private static PolicyManager instance;
    /**
     * SharedPreferences 文件名
     */
    private final static String spName = "policy_manager_sp";
    private static Context appContext;
    /**
     * Cached copy of the stored servicePullVer value, which the constructor reads with a default
     * of "0" and setPullVersion replaces after each write.
     */
    public static String pullVersion = "";

    private PolicyManager(Context cxt) {
        SharedPreferences shre = cxt.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        pullVersion = shre.getString("servicePullVer", "0");
    }

    /**
     * Only the first call builds the instance and records the application context; later calls
     * ignore cxt and return the same object.
     */
    public static PolicyManager getInstance(Context cxt) {
        if (instance == null) {
            synchronized (PolicyManager.class) {
                if (instance == null) {
                    instance = new PolicyManager(cxt);
                    appContext = cxt.getApplicationContext();
                }
            }
        }
        return instance;
    }

    public static void initDefaultPolicy() {
        PolicyConfig config = getPolicy(appContext);
        // The retry policy is written only when the stored version is empty, so an existing saved
        // policy is kept.
        if ("".equals(config.version)) {
            PolicyConfig newpolicy = buildRetryPolicy();
            PolicyConfig.save(appContext, newpolicy);
        }
    }

    public static void savePolicy(Context context, PolicyConfig config){
        PolicyConfig.save(context,config);
    }

    public static boolean isVersionValid(String version) {
        return PolicyConfig.isValid(version);
    }

    public static PolicyConfig createDefaultPolicy() {
        PolicyConfig config = new PolicyConfig();
        config.version = "";
        config.lastReportTime = 0;
        config.maxRetries = 5;
        config.pullInterval = 60 * 60 * 1000; // 1 hour
        config.retryInterval = 5 * 1000; // 5 seconds
        config.batchSize = 10;
        config.reportEnabled = false;
        config.active = true;
        return config;
    }

    /**
     * Same values as createDefaultPolicy except that retryInterval is 60 seconds and useRetry is
     * set to false.
     */
    private static PolicyConfig buildRetryPolicy() {
        PolicyConfig config = new PolicyConfig();
        config.version = "";
        config.lastReportTime = 0;
        config.maxRetries = 5;
        config.pullInterval = 60 * 60 * 1000; // 1 hour
        config.retryInterval = 60 * 1000; // 60 seconds
        config.useRetry = false;
        config.batchSize = 10;
        config.reportEnabled = false;
        config.active = true;

        return config;
    }

    public static PolicyConfig getPolicy(Context context) {
        if (context == null) {
            return null;
        }

        PolicyConfig cfg = PolicyConfig.load(context);
        return cfg;
    }

    public static void setPullVersion(String ver) {
        SharedPreferences sp = appContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("servicePullVer", ver);
        // commit writes synchronously, so the cached field changes only after the write has
        // returned.
        edit.commit();
        pullVersion = ver;
    }

    public static String getPullVersion(Context cxt) {
        // Returns the cached pull version when PolicyConfig.isValid accepts it; otherwise it
        // returns the stored policy version, or "0" when that is null or empty.
        String policyVersion = getPolicy(cxt).version;
        if (PolicyConfig.isValid(pullVersion))
            return pullVersion;
        return TextUtils.isEmpty(policyVersion) ? "0" : policyVersion;
    }

    public static boolean isPullDue() {
        // A pull is due only when both stored times are in the past. For example, a nextPullTime
        // one second ago with a nextRetryTime five seconds ahead gives false. The second load runs
        // only if the first test passes.
        return (PolicyConfig.load(appContext).nextPullTime < System.currentTimeMillis())
                && (PolicyConfig.load(appContext).nextRetryTime < System.currentTimeMillis());
    }

    public static void loadPolicy() {
        PolicyConfig cfg = new PolicyConfig();
        // The version comes from the separate eg_policy file. Both next times are set to 0, so
        // isPullDue returns true right after this saves.
        cfg.version = appContext.getSharedPreferences("eg_policy",
                Context.MODE_PRIVATE).getString("policyVer", "");
        cfg.lastReportTime = 0;
        cfg.maxRetries = 5;
        cfg.pullInterval = 60 * 60 * 1000; // 1 hour
        cfg.retryInterval = 5 * 1000; // 5 seconds
        cfg.batchSize = 10;
        cfg.reportEnabled = true;
        cfg.active = true;
        cfg.nextPullTime = 0;
        cfg.nextRetryTime = 0;
        PolicyConfig.save(appContext, cfg);
    }

    private static void refreshPolicy(Context context) {
        PolicyConfig currentPolicy = PolicyManager.getPolicy(context);
    }

    private static void resetPolicy() {
        // Saves an empty version, so a later initDefaultPolicy call replaces this policy with the
        // retry policy.
        PolicyConfig defaultPolicy = createDefaultPolicy();
        PolicyConfig.save(appContext, defaultPolicy);
    }

    private static String getCachedVersion() {
        return pullVersion;
    }
}
