package com.ixnevex.assembly.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The permission sets the app asks for: location, and the normal ones asked at start (storage,
 * phone state, location), of which only those the app's manifest declares.
 */
public class AppfactoryPermissionUtils {

    public static String[] getLocationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static String[] getSplashNormalPermissions(Context context) {
        List<String> wanted = new ArrayList<>(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));
        wanted.addAll(Arrays.asList(getLocationPermissions()));
        List<String> declared = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions.
            if (info.requestedPermissions != null)
                declared = Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // If the own package is not found, declared stays empty and nothing is asked.
            e.printStackTrace();
        }
        // Only declared permissions are kept, in the wanted order: phone, storage, location.
        wanted.retainAll(declared);
        return wanted.toArray(new String[0]);
    }
}
