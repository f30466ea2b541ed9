package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

import cn.com.qualezo.sdk.show.render.MraidConstants.SupportFeature;

/**
 * Answers mraid.supports(): whether the device can send sms, dial, add calendar events, store
 * pictures and play inline video.
 */
public class FeatureChecker {
    private final Context context;

    public FeatureChecker(Context context) {
        this.context = context;
    }

    public boolean isFeatureSupported(SupportFeature feature) {
        // A null feature or context answers false instead of throwing.
        if (feature == null || context == null) return false;
        PackageManager pm = context.getPackageManager();
        switch (feature) {
            case sms:
                // Each check asks whether any activity resolves the intent that action would send.
                // A device with no sms, dialer or calendar app answers false.
                return canHandle(pm, new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")));
            case tel:
                return canHandle(pm, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
            case calendar:
                return canHandle(pm, new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI));
            case storePicture:
            case inlineVideo:
                // Reported as supported without asking the device.
                return true;
            default:
                return false;
        }
    }

    /** Same as {@link #isFeatureSupported(SupportFeature)}. */
    public boolean isSupported(SupportFeature feature) {
        return isFeatureSupported(feature);
    }

    private static boolean canHandle(PackageManager pm, Intent intent) {
        return pm != null && !pm.queryIntentActivities(intent, 0).isEmpty();
    }
}
