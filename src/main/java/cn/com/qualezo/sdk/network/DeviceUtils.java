package cn.com.qualezo.sdk.network;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * Device traits the ad views read without a context: tablet or phone, orientation, whether
 * hardware layers may be used, and whether the SDK may ask for the location.
 */
public class DeviceUtils {
    /** Whether the SDK starts its location lookup (also needs the location permission). */
    public static boolean locationEnabled = true;

    /**
     * Large and xlarge screens count as tablets. Reads the system configuration, so it needs no
     * context; small and normal screens return false.
     */
    public static boolean isTablet() {
        Configuration c = Resources.getSystem().getConfiguration();
        return (c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True while the screen is taller than wide. */
    public static boolean getScreenSize() {
        // Only landscape returns false; square or undefined orientation counts as portrait.
        return Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLayerTypeEnabled() {
        // Hardware layers need API 11 (Honeycomb) or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isLocationEnabled() {
        return locationEnabled;
    }
}
