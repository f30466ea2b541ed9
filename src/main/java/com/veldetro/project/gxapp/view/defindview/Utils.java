package com.veldetro.project.gxapp.view.defindview;

import android.content.Context;
import android.hardware.Camera;
import android.widget.Toast;

import com.ixnevex.assembly.util.Utility;

public class Utils {

    /**
     * Short toast; the context is used as given.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Glide's disk cache file of a url.
     */
    public static String getGlideCacheFilePath(Context context, String url) {
        // Delegates to the shared utility, so the path follows whatever cache key that utility
        // uses.
        return Utility.getGlideCacheFilePath(context, url);
    }

    /**
     * 相机是否可用: true when the camera can be opened (it is released at once).
     */
    @SuppressWarnings("deprecation")
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
