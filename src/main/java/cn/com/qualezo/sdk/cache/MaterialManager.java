package cn.com.qualezo.sdk.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import cn.com.qualezo.sdk.model.Setting2;
import cn.com.qualezo.sdk.network.CommonUtils;
import cn.com.qualezo.sdk.network.Logger;

/**
 * Loads ad materials to the app's cache folder, once per address.
 */
public class MaterialManager {
    private final File dir;

    public MaterialManager(Context context) {
        dir = new File(context.getCacheDir(), "mplus_material");
    }

    /**
     * Returns the local file of the material at url (name = its path), loading it when it is
     * not there yet. Enabled is false when the server answered with nothing. Returns null when
     * the material could not be loaded.
     */
    public Setting2 loadMaterial(String url) {
        if (url == null || url.length() == 0) return null;
        // The file name is the hex MD5 of the address, so one address always maps to the same
        // cached file.
        File file = new File(dir, md5(url));
        // A zero-length file counts as absent and is loaded again.
        if (file.exists() && file.length() > 0) return new Setting2(file.getAbsolutePath(), true);
        HttpURLConnection conn = null;
        try {
            if (!dir.exists()) dir.mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any non-2xx status returns null and writes nothing.
            if (conn.getResponseCode() / 100 != 2) return null;
            InputStream in = conn.getInputStream();
            byte[] data;
            try {
                data = CommonUtils.readBytes(in);
            } finally {
                CommonUtils.closeQuietly(in);
            }
            // An empty body gives enabled=false and writes no file, so the next call goes to the
            // network again.
            if (data.length == 0) return new Setting2(file.getAbsolutePath(), false);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return new Setting2(file.getAbsolutePath(), true);
        } catch (Exception e) {
            Logger.error("load material " + url + " error: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Gives 32 lowercase hex characters, two per byte. For example, byte -1 formats as ff.
     */
    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // Without MD5, the decimal hashCode is used, which can be negative and can repeat
            // across addresses.
            return String.valueOf(s.hashCode());
        }
    }
}
