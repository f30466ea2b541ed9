package com.lanvezo.app.config;

/**
 * Build settings of the player SDK: which customer build this is (versionType, one of TYPE_*),
 * which platform traits it has (platform, one of PLATFORM_*), how the device id is made (mode),
 * how ad dialogs take their window (currentMode) and whether the ad agent runs in debug mode.
 */
public class AppConstants {
    /**
     * The values are not contiguous. Compare against the constants, never by range or order.
     */
    public static final int TYPE_A = 0;
    public static final int TYPE_B = 1;
    public static final int TYPE_C = 2;
    public static final int TYPE_D = 3;
    public static final int TYPE_G = 6;
    public static final int TYPE_K = 10;
    /**
     * Mutable and shared process-wide; TYPE_A unless a build sets another.
     */
    public static int versionType = TYPE_A;

    public static final int PLATFORM_DEFAULT = 0;
    public static final int PLATFORM_AD_FULL_WIDTH = 1;
    public static final int PLATFORM_NO_ACTIVITY = 2;
    public static final int PLATFORM_THIRD_PARTY_VIP = 3;
    public static final int PLATFORM_DETAILED_ERRORS = 4;
    public static int platform = PLATFORM_DEFAULT;

    /** Device id from hardware identifiers. */
    public static final int hardwareDeviceMode = 0;
    /** Device id from a UUID kept in the preferences. */
    public static final int uuidDeviceMode = 1;
    /**
     * Defaults to the UUID kept in the preferences.
     */
    public static int mode = uuidDeviceMode;

    /** Ad dialogs measure the host Activity's window. */
    public static final int activityWindowMode = 0;
    /** Ad dialogs measure their own window. */
    public static final int ownWindowMode = 1;
    /** Ad dialogs have no owner Activity. */
    public static final int noOwnerMode = 2;
    /**
     * Defaults to measuring the host Activity's window.
     */
    public static int currentMode = activityWindowMode;

    public static final int AGENT_OPERN_RELEASE = 0;
    public static final int AGENT_OPERN_DEBUG = 1;
    /**
     * Release unless a build switches it to AGENT_OPERN_DEBUG.
     */
    public static int AGENT_OPERN_TYPE = AGENT_OPERN_RELEASE;
}
