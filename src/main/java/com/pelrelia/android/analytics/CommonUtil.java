package com.pelrelia.android.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers: the session, the user and salt values kept in SharedPrefUtil, the network
 * check, and the record cache. Each cache file holds records joined by FILE_SEP.
 */
final class CommonUtil {

    static volatile String Article = "";
    static volatile String TENANT_ID = "";

    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_SESSION_TIME = "sessionSaveTime";
    private static final String KEY_USER_IDENTIFIER = "userIdentifier";
    private static final String KEY_SALT = "salt";

    private CommonUtil() {
    }

    /**
     * The stored id is reused until generateSession replaces it; an empty stored value counts as
     * none.
     */
    static String getSessionId(Context context) {
        String sessionId = SharedPrefUtil.getInstance(context).getValue(KEY_SESSION_ID, "");
        if (sessionId.length() == 0) {
            sessionId = generateSession(context);
        }
        return sessionId;
    }

    static String generateSession(Context context) {
        // 32 hex characters: a random UUID with its four dashes removed.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        SharedPrefUtil.getInstance(context).setValue(KEY_SESSION_ID, sessionId);
        return sessionId;
    }

    /**
     * A session ends when more than ContinueSessionMillis passed since the last saved page event.
     */
    static boolean isNewSession(Context context) {
        long last = SharedPrefUtil.getInstance(context).getValue(KEY_SESSION_TIME, 0L);
        // With no saved time, last is 0, so the first call after install always reports a new
        // session.
        return System.currentTimeMillis() - last > HqyConstants.ContinueSessionMillis;
    }

    static void saveSessionTime(Context context) {
        SharedPrefUtil.getInstance(context).setValue(KEY_SESSION_TIME, System.currentTimeMillis());
    }

    static String getUserIdentifier(Context context) {
        return SharedPrefUtil.getInstance(context).getValue(KEY_USER_IDENTIFIER, "");
    }

    /**
     * A random value made once per install.
     */
    static String getSALT(Context context) {
        SharedPrefUtil sp = SharedPrefUtil.getInstance(context);
        String salt = sp.getValue(KEY_SALT, "");
        if (salt.length() == 0) {
            salt = UUID.randomUUID().toString();
            sp.setValue(KEY_SALT, salt);
        }
        return salt;
    }

    /**
     * Returns HqyConstants.ReportPolicy whatever the context.
     */
    static HqyAgent.SendPolicy getReportPolicyMode(Context context) {
        return HqyConstants.ReportPolicy;
    }

    static boolean checkPermissions(Context context, String permission) {
        return PermissionHelper.selfPermissionGranted(context, permission);
    }

    /**
     * Any failure, such as a SecurityException, counts as offline.
     */
    static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
            return false;
        }
    }

    /**
     * Null is ignored and close errors are dropped.
     */
    static void closeQuite(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    static Uri compactUriFromFile(Context context, String filePath) {
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Only file: uris are converted; content: and other schemes are returned as they are.
     */
    static Uri compactUriFromFile(Context context, Uri fileUri) {
        if ("file".equals(fileUri.getScheme())) {
            return compactUriFromFile(context, fileUri.getPath());
        }
        return fileUri;
    }

    static String getSignMd5(byte[] signature) {
        return digest("MD5", signature);
    }

    static String getSignSHA1(byte[] signature) {
        return digest("SHA1", signature);
    }

    /**
     * Upper-case hex, two characters per byte: 32 for MD5, 40 for SHA1. An unknown algorithm gives
     * "".
     */
    private static String digest(String algorithm, byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking keeps each byte in 0..255, so it prints as two digits, e.g. -1 as FF.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Created on first use under the app cache dir, which the system may clear.
     */
    static File getCachePath(Context context, String dirName) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Each record ends with FILE_SEP, so getJsonData can split the file back into records.
     */
    static void saveInfoToFile(String key, JSONObject record, Context context) {
        if (record == null) return;
        appendToFile(context, key, record.toString() + HqyConstants.FILE_SEP);
    }

    /**
     * A null or empty array writes nothing; null entries are skipped.
     */
    static void saveInfoToFile(String key, JSONArray records, Context context) {
        if (records == null || records.length() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < records.length(); i++) {
            Object record = records.opt(i);
            if (record != null) {
                sb.append(record.toString()).append(HqyConstants.FILE_SEP);
            }
        }
        appendToFile(context, key, sb.toString());
    }

    /**
     * A file grown past defaultFileSize is dropped before the new records are written.
     */
    private static synchronized void appendToFile(Context context, String key, String text) {
        File file = new File(getCachePath(context, HqyConstants.CACHE_DIR), key);
        // Everything cached under this key is dropped, not only the oldest records, once the file
        // passes defaultFileSize.
        if (file.length() > HqyConstants.defaultFileSize) {
            file.delete();
        }
        OutputStream os = null;
        try {
            // true appends, so records from several calls build up until they are read.
            os = new FileOutputStream(file, true);
            os.write(text.getBytes(StandardCharsets.UTF_8));
            os.flush();
        } catch (Exception e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        } finally {
            closeQuite(os);
        }
    }

    /**
     * Takes every record cached at dataPath and removes the file; a caller that fails to send them
     * saves them back. Never returns null.
     */
    static synchronized JSONArray getJsonData(String dataPath, String key) {
        JSONArray result = new JSONArray();
        File file = new File(dataPath);
        if (!file.exists()) {
            return result;
        }
        InputStream in = null;
        String text = "";
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            text = out.toString("UTF-8");
        } catch (Exception e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        } finally {
            closeQuite(in);
        }
        // Deleted even if reading failed; whatever was read is still returned.
        file.delete();
        for (String item : text.split(HqyConstants.FILE_SEP)) {
            // Blank pieces, such as the one after the last FILE_SEP, are skipped; a record that
            // fails to parse is logged and dropped.
            if (item.trim().length() == 0) continue;
            try {
                result.put(new JSONObject(item));
            } catch (JSONException e) {
                HqyLog.e(HqyConstants.LOG_TAG, CommonUtil.class, "bad record in " + key);
            }
        }
        return result;
    }
}
