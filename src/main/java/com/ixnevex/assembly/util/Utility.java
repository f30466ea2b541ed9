package com.ixnevex.assembly.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ixnevex.assemblyl.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers used all over the app: view lookup, toasts and message dialogs, tinting, unit
 * conversion, reflection, language (right-to-left "bird language") checks, network and GPS state.
 */
public class Utility {
    /** Dialogs opened by showMessage that are still showing. */
    private static final List<Dialog> dialogs = new ArrayList<>();

    /**
     * The cast is unchecked; a wrong T fails with ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /** A view of a window (a dialog's) by id. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(android.view.Window window, int id) {
        return (T) window.findViewById(id);
    }

    public static void showToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // The application context keeps the toast from holding an activity. A null context or
            // empty text shows nothing.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showMessage(Context context, String title, String message,
                                   DialogInterface.OnClickListener okListener) {
        // Platform OK and Cancel labels. The cancel button only closes, and back or a touch
        // outside closes as well.
        showMessage(context, title, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), okListener, null);
    }

    public static void showMessage(Context context, String title, String message,
                                   DialogInterface.OnClickListener okListener, boolean cancelable) {
        showMessage(context, title, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), okListener, null, cancelable);
    }

    public static void showMessage(Context context, String title, String message, String okText,
                                   String cancelText, DialogInterface.OnClickListener okListener,
                                   boolean cancelable) {
        showMessage(context, title, message, okText, cancelText, okListener, null, cancelable);
    }

    public static void showMessage(Context context, String title, String message, String okText,
                                   String cancelText, DialogInterface.OnClickListener okListener,
                                   DialogInterface.OnClickListener cancelListener) {
        showMessage(context, title, message, okText, cancelText, okListener, cancelListener, true);
    }

    /**
     * A two-button message dialog; a null cancel listener just closes it; cancelable says whether
     * back or a touch outside closes it too. The dialog is kept until it closes so
     * dismissAllDialog can close it.
     */
    public static void showMessage(Context context, String title, String message, String okText,
                                   String cancelText, DialogInterface.OnClickListener okListener,
                                   DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // The dialog is listed before show and removed in onDismiss, which runs for either button,
        // for back and for dismissAllDialog alike.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener != null ? cancelListener
                        : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialogs.remove(d);
            }
        });
        dialogs.add(dialog);
        dialog.show();
    }

    public static void dismissAllDialog() {
        // Iterates a copy because onDismiss removes entries from dialogs. clear also drops entries
        // whose dismissal is still pending.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }

    /** A tinted copy of the drawable (the original is left as it is). */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        return tintDrawable(ColorStateList.valueOf(color), drawable);
    }

    public static Drawable tintDrawable(ColorStateList colors, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // mutate first, so the tint is not shared with other drawables from the same resource; the
        // wrapper is mutated as well.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate()).mutate();
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /** A copy of the bitmap with every pixel painted in color, keeping its alpha. */
    public static Bitmap tintNewBitmap(Bitmap bitmap, int color) {
        // Always ARGB_8888 at the input's size; the input bitmap is only read.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps each pixel's alpha and takes the colour's RGB: with an opaque color, a
        // pixel at alpha 128 becomes color at alpha 128.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    public static void setImageTintColor(int color, ImageView imageView) {
        if (imageView != null && imageView.getDrawable() != null) {
            imageView.setImageDrawable(tintDrawable(color, imageView.getDrawable()));
        }
    }

    public static void setViewBackGroundColor(int color, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }

    /** Alpha-only colour (black) with the given opacity, 0..1. */
    public static int getTransParent(float alpha) {
        // Example: 0.5 gives round(127.5) = 128, i.e. 0x80000000.
        return Color.argb(Math.round(alpha * 255), 0, 0, 0);
    }

    /** overlay drawn over base (source-over blending). */
    public static int mergeColor(int base, int overlay) {
        // Example: white base 0xFFFFFFFF and overlay 0x80000000 give a = 128/255 and each channel
        // 255 * 127/255 = 127, so 0xFF7F7F7F. The base's alpha is kept.
        float a = Color.alpha(overlay) / 255f;
        int r = Math.round(Color.red(overlay) * a + Color.red(base) * (1 - a));
        int g = Math.round(Color.green(overlay) * a + Color.green(base) * (1 - a));
        int b = Math.round(Color.blue(overlay) * a + Color.blue(base) * (1 - a));
        return Color.argb(Color.alpha(base), r, g, b);
    }

    public static int dpToPx(Context context, float dp) {
        // At density 2.0, 16 dp gives 32 px; fractions round to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int px2DP(Context context, float px) {
        // At density 2.0, 33 px gives round(16.5) = 17 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Height of one line of the view's text. */
    public static int getTextViewHeight(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        // ascent is negative, so descent - ascent is the glyph height without extra line spacing;
        // ceil turns 18.2 into 19.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static int getResId(Context context, String name, String type) {
        if (TextUtils.isEmpty(name)) {
            // 0 is also what getIdentifier returns for an unknown name, so callers test for 0
            // either way.
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Trims a URL and escapes the characters servers reject (spaces, backslashes). */
    public static String replaceUrl(String url) {
        if (url == null) {
            return "";
        }
        // Only backslashes and spaces change: " a b\c " becomes "a%20b/c".
        return url.trim().replace("\\", "/").replace(" ", "%20");
    }

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isMobileNO(String mobile) {
        // Example: "13812345678" matches; 10 or 12 digits, or a leading "12", do not.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** An 18-character resident ID number whose last character matches its check digit. */
    public static boolean isPersonID(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Weighted sum of the first 17 digits; sum % 11 picks the expected last character from
        // ID_CHECK, so remainder 0 wants '1' and 2 wants 'X'. A lower-case x is accepted. What the
        // other digits mean is not checked.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    /** Whether the app runs on a signage (ad) machine: the is_ad_machine string resource is "1". */
    public static boolean isAdMachine(Context context) {
        return "1".equals(context.getString(R.string.is_ad_machine));
    }

    /**
     * Whether the app is built for a right-to-left language (is_bird_language is "1") and the
     * current locale is written right to left.
     */
    public static boolean isBirdLanguageConfig(Context context) {
        if (context == null || !"1".equals(context.getString(R.string.is_bird_language))) {
            return false;
        }
        // The first locale of the list is the primary one; both the build flag and this locale's
        // direction must agree.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether the current locale's language is the given language code (e.g. "ug"). */
    public static boolean checkLanguageCodeEquals(String languageCode, Context context) {
        if (languageCode == null || context == null) {
            return false;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Only the part before '_' counts: "ug_CN" compares "ug", ignoring case.
        String code = languageCode.contains("_") ? languageCode.substring(0, languageCode.indexOf('_')) : languageCode;
        return code.equalsIgnoreCase(locale.getLanguage());
    }

    /** Right-to-left text for right-to-left language builds. */
    public static void setArabicTxtMode(TextView view, Context context) {
        if (isBirdLanguageConfig(context)) {
            // Nothing is reset in other builds, so a view keeps any direction set elsewhere.
            view.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
    }

    public static boolean netstatusOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean gpsIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider counts, so this is true with only network location on.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Opens this app's page in the system settings. */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the app's notification settings. */
    public static void jumpNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** A content Uri for a file that other apps may open (FileProvider "<package>.fileprovider"). */
    public static Uri getFileUrlSafety(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** Adds a saved picture or video to the media store so galleries show it. */
    public static void insertIntoMediaStore(Context context, boolean isVideo, File file, long createTime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The media store keeps these dates in seconds; createTime is in milliseconds.
        values.put(MediaStore.MediaColumns.DATE_ADDED, createTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The MIME type follows isVideo and is not read from the file.
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        Uri target = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().insert(target, values);
    }

    /** Where Glide would keep the cached file of url (its disk cache folder plus the url's MD5). */
    public static String getGlideCacheFilePath(Context context, String url) {
        // Only builds the path; whether a file exists there is not checked.
        return new File(context.getCacheDir(), "image_manager_disk_cache").getAbsolutePath()
                + File.separator + com.ixnevex.assembly.common.MD5Encoder.encode(url);
    }

    public static Object invokeMethod(Object target, String name, Object[] args, Class[] types) {
        try {
            Method method = findMethod(target.getClass(), name, types);
            method.setAccessible(true);
            // Every failure, including a null target or an exception from the method, is printed
            // and gives null. So null can't tell a failure from a null or void result.
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Object[] args, Class[] types) {
        try {
            Method method = findMethod(clazz, name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Method findMethod(Class<?> clazz, String name, Class[] types) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod needs the exact parameter types (int.class is not
                // Integer.class). Subclasses are tried first, then public methods through
                // getMethod, which throws when none matches.
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return clazz.getMethod(name, types);
    }

    /** The value of a (possibly private or inherited) field, or null. */
    public static Object invokeFiled(Object target, String name) {
        // target must not be null: getClass runs outside the try. The nearest declaration wins,
        // and access errors give null.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
