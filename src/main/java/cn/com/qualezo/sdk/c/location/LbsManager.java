package cn.com.qualezo.sdk.c.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.com.qualezo.sdk.common.Constants;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.network.PermissionChecker;

/**
 * Takes the device's last known location once, for the ad requests and ad pages
 * (Constants.offsetX = longitude, offsetY = latitude).
 */
public class LbsManager {
    /**
     * Becomes true once the singleton is built, whether or not a location was found.
     */
    public static boolean started = false;
    private static LbsManager instance;

    private LbsManager(Context context) {
        started = true;
        update(context);
    }

    /**
     * The location is read only on the first call. Later calls return the same instance without
     * refreshing it.
     */
    public static synchronized LbsManager getInstance(Context context) {
        if (instance == null) instance = new LbsManager(context.getApplicationContext());
        return instance;
    }

    @SuppressLint("MissingPermission")
    private void update(Context context) {
        if (!PermissionChecker.hasLocationPermission(context)) return;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) return;
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the newest fix across the enabled providers. On equal times, the first one
                // seen stays.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            // With no fix from any provider, the offsets keep their previous values (0 at start).
            if (best != null) {
                Constants.offsetX = best.getLongitude();
                Constants.offsetY = best.getLatitude();
            }
        } catch (Exception e) {
            Logger.error("location error: " + e);
        }
    }
}
