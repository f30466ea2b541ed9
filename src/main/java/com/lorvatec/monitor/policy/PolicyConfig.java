package com.lorvatec.monitor.policy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The monitor's report and pull policy, kept in the "eg_policy" preferences. Times are epoch
 * milliseconds, intervals milliseconds.
 */
public class PolicyConfig {
    /**
     * save and load must use the same key names in this file.
     */
    private static final String SP_NAME = "eg_policy";

    public String version = "";
    public long lastReportTime;
    public int maxRetries;
    public long pullInterval;
    public long retryInterval;
    /**
     * Only for objects built here; load takes each default from PolicyManager's default policy.
     */
    public boolean useRetry = true;
    public int batchSize;
    public boolean reportEnabled;
    public boolean active;
    public long nextPullTime;
    public long nextRetryTime;

    public static void save(Context context, PolicyConfig config) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        edit.putString("policyVer", config.version == null ? "" : config.version);
        edit.putLong("lastReportTime", config.lastReportTime);
        edit.putInt("maxRetries", config.maxRetries);
        edit.putLong("pullInterval", config.pullInterval);
        edit.putLong("retryInterval", config.retryInterval);
        edit.putBoolean("useRetry", config.useRetry);
        edit.putInt("batchSize", config.batchSize);
        edit.putBoolean("reportEnabled", config.reportEnabled);
        edit.putBoolean("active", config.active);
        edit.putLong("nextPullTime", config.nextPullTime);
        edit.putLong("nextRetryTime", config.nextRetryTime);
        // commit writes synchronously, so a load right after sees these values, and the calling
        // thread waits for the disk.
        edit.commit();
    }

    /**
     * Never returns null: with nothing saved yet this is PolicyManager's default policy.
     */
    public static PolicyConfig load(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Each missing key falls back to the default policy's value, so a partly saved file mixes
        // saved and default fields.
        PolicyConfig defaults = PolicyManager.createDefaultPolicy();
        PolicyConfig config = new PolicyConfig();
        config.version = sp.getString("policyVer", defaults.version);
        config.lastReportTime = sp.getLong("lastReportTime", defaults.lastReportTime);
        config.maxRetries = sp.getInt("maxRetries", defaults.maxRetries);
        config.pullInterval = sp.getLong("pullInterval", defaults.pullInterval);
        config.retryInterval = sp.getLong("retryInterval", defaults.retryInterval);
        config.useRetry = sp.getBoolean("useRetry", defaults.useRetry);
        config.batchSize = sp.getInt("batchSize", defaults.batchSize);
        config.reportEnabled = sp.getBoolean("reportEnabled", defaults.reportEnabled);
        config.active = sp.getBoolean("active", defaults.active);
        config.nextPullTime = sp.getLong("nextPullTime", defaults.nextPullTime);
        config.nextRetryTime = sp.getLong("nextRetryTime", defaults.nextRetryTime);
        return config;
    }

    /**
     * A policy version given by the server is a positive decimal number; "", "0" and anything
     * else mean no version yet.
     */
    public static boolean isValid(String version) {
        // Any length passes, so a number too large for a long is still valid; "-1" and "1.2" are
        // not.
        if (version == null || version.length() == 0) return false;
        boolean nonZero = false;
        for (int i = 0; i < version.length(); i++) {
            char c = version.charAt(i);
            if (c < '0' || c > '9') return false;
            // Leading zeros are allowed: "007" is valid, "000" is not.
            if (c != '0') nonZero = true;
        }
        return nonZero;
    }
}
