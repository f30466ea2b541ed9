package cn.com.qualezo.sdk.network;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Small helpers shared by the SDK's views and bridges: streams, bitmaps, JSON fields and the
 * mail, sms and call intents that ad pages may start.
 */
public class CommonUtils {

    /** The value of key as text, or "" when it is missing. */
    public static String getJsonString(JSONObject json, String key) {
        if (json == null || key == null) return "";
        // Non-string values come back as text, so 5 gives "5".
        return json.optString(key, "");
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            // Only IOException from close is dropped. Other exceptions still propagate.
            c.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeInput(InputStream in) {
        closeQuietly(in);
    }

    public static void closeOutput(OutputStream out) {
        closeQuietly(out);
    }

    /**
     * Reads to end of stream into memory. The stream is left open for the caller to close.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static String readStream(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }

    public static Bitmap bytesToBitmap(byte[] data) {
        if (data == null || data.length == 0) return null;
        // Null is returned for empty input, and also when the bytes cannot be decoded as an image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap decodeBitmap(InputStream in) {
        if (in == null) return null;
        return BitmapFactory.decodeStream(in);
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return bytesToBitmap(data);
    }

    public static boolean hasResource(Resources res, int id) {
        // Id 0 is never a valid resource id, so it is rejected without a lookup.
        if (res == null || id == 0) return false;
        try {
            res.getResourceName(id);
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public static void setViewBitmap(ImageView view, Bitmap bitmap) {
        if (view != null) view.setImageBitmap(bitmap);
    }

    public static String concat(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        // A null array gives "". Null elements append as "null".
        if (parts != null) for (Object p : parts) sb.append(p);
        return sb.toString();
    }

    /** The app's own files folder, where downloads go when there is no public one. */
    public static String getAppDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static void sendMail(Context context, String mailtoUrl) {
        // startActivity throws ActivityNotFoundException when no app handles the URI. Callers must
        // catch it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailtoUrl));
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendSms(Context context, String smsUrl) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void makeCall(Context context, Uri telUri) {
        // ACTION_DIAL only opens the dialer with the number. It places no call, so CALL_PHONE is
        // not needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
