/*
 * Reads facts about the host app and other packages from PackageManager (install state, label,
 * version, signatures, manifest meta-data) and builds intents that launch an app or install an
 * APK. Instance methods go through a lazily created singleton that keeps only the application
 * context, while the static helpers use the Context the caller passes in. Most methods catch any
 * exception and return a fallback such as null, "", false or an empty list, so callers must check
 * for those values rather than handle errors. Signature lists for the installed app and for an APK
 * archive are both filled by addSigns, which pairs an MD5 and a SHA1 digest for each signature.
 */
package com.pelrelia.android.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * app相关信息
 */
final class PackageUtil {
    /**
     * Holds only the application context set in the constructor, so the static reference does not
     * keep an Activity alive; volatile makes the double-checked locking in getInstance publish a
     * fully built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile PackageUtil instance;
    private Context appContext;

    private PackageUtil(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The context is used only by the first call that creates the instance; contexts passed on
     * later calls are ignored.
     */
    static PackageUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PackageUtil.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new PackageUtil(context);
                }
            }
        }
        return instance;
    }

    static void openApp(Context context, String packageName) {
        try {
            // getLaunchIntentForPackage returns null for a package that is not installed or has no
            // launcher activity; the NullPointerException from addFlags is then caught below, so
            // the call does nothing.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    static void openApp(Context context, String packageName, Bundle bundle) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A null bundle launches the app without extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null if converting the uri or building the intent throws.
     */
    static Intent getInstallIntent(Context context, Uri fileUri) {
        try {
            Uri uri = CommonUtil.compactUriFromFile(context, fileUri);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the activity that handles the intent read the file through the converted uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The APK MIME type routes the intent to the system package installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same intent as the Uri overload, built from a file path; on failure the catch falls through
     * to return null.
     */
    static Intent getInstallIntent(final Context context, final String filePath) {

        try {
            Uri uri = CommonUtil.compactUriFromFile(context, filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            return intent;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取安装APK的intent
     */
    Intent getInstallIntent(String filePath) {

        try {
            Uri uri = CommonUtil.compactUriFromFile(appContext, filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Both flags are set in one call, which gives the same result as two addFlags calls.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            return intent;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取安装包信息
     */
    ApkInfo getApkInfo() {
        // The own-package lookup uses flags 0, so signatures are read through a separate
        // getSignatures() query.
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            ApkInfo apkInfo = null;
            if (packageInfo != null) {
                List<AppSign> signatures = getSignatures();
                apkInfo = new ApkInfo(appContext, packageInfo, signatures);
            }
            return apkInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取本地安装包信息
     */
    ApkInfo getLocalApkFileInfo(String path) {
        try {
            // Parses the APK at path without installing it; a file that cannot be parsed gives
            // null packageInfo, and the method then returns null.
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            ApkInfo apkInfo = null;
            if (packageInfo != null) {
                // Signatures are read from the archive itself.
                List<AppSign> signatures = new ArrayList<>(1);
                addSigns(signatures, packageInfo.signatures);
                apkInfo = new ApkInfo(appContext, packageInfo, signatures);
            }
            return apkInfo;
        } catch (Exception e) {
            return null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 包信息
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 是否已安装
     */
    boolean isInstalled(String packageName) {
        try {
            // An uninstalled package makes getApplicationInfo throw NameNotFoundException, which
            // is caught so the method returns false.
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(packageName,
                            0);
            if (info != null && packageName.equals(info.packageName)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否为系统应用
     */
    boolean isSystemPackage(PackageInfo packageInfo) {
        // Tests the FLAG_SYSTEM bit, e.g. flags 0x81 gives 0x81 & 0x1 = 1, so it returns true.
        // packageInfo and its applicationInfo must be non-null, because nothing here catches the
        // exception.
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * 获取包名
     */
    String getPackageName() {
        return this.appContext.getPackageName();
    }

    /**
     * 获取名称
     */
    String getAppName() {
        PackageManager packageManager = this.appContext.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            // A failed lookup skips to the "" return below.
            String label = packageManager.getApplicationLabel(applicationInfo).toString();
            return label;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取版本号的Code代码
     */
    String getAppVersionCode() {
        PackageManager packageManager = this.appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // The int versionCode becomes text, e.g. 42 gives "42"; "" is returned when the lookup
            // fails.
            return String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取版本号的名称
     */
    String getAppVersionName() {
        PackageManager packageManager = this.appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // versionName can be null when the manifest sets none, so callers can get null as well
            // as "".
            return packageInfo.versionName;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取当前包的签名信息
     */
    List<AppSign> getSignatures() {
        try {
            // The outer catch returns an empty list if reading the package name itself throws.
            return getSignatures(appContext.getPackageName());
        } catch (Exception e) {
            return new ArrayList<>(1);
        }
    }

    /**
     * 获取指定包的签名信息
     */
    List<AppSign> getSignatures(String packageName) {
        // The list is created before the try so that a failed lookup still returns an empty list,
        // never null.
        List<AppSign> signatureInfoList = new ArrayList<>(1);
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // A failure part way leaves the signatures read so far.
            addSigns(signatureInfoList, packageInfo.signatures);
        } catch (Exception e) {
        }
        return signatureInfoList;
    }

    /** Adds the MD5 and SHA1 of each signature to signs; a null array adds none. */
    private static void addSigns(List<AppSign> signs, Signature[] signatures) {
        if (signatures == null) return;
        // One AppSign per signature, in array order; an APK with two signers gives two entries.
        for (Signature signature : signatures) {
            // Both digests are computed over the same raw signature bytes.
            byte[] signatureBytes = signature.toByteArray();
            signs.add(new AppSign(CommonUtil.getSignMd5(signatureBytes), CommonUtil.getSignSHA1(signatureBytes)));
        }
    }

    /**
     * 获取指定key的value
     *
     * @param key 键
     * @return 包含value值
     */
    String getMetaData(String key) {
        // GET_META_DATA fills metaData from the manifest's meta-data entries; it is null when the
        // app declares none.
        try {
            Bundle metaData = appContext.getPackageManager().getApplicationInfo(
                    appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Log.e("","=aaa=1");
            // getString returns null for a value stored as another type, such as a meta-data value
            // the manifest stores as a number or boolean.
            if (metaData != null && metaData.containsKey(key)) {
                Log.e("","=aaa=2"+metaData.getString(key));
                return metaData.getString(key);
            }
        } catch (Exception e) {
        }
        // null covers a missing key, no meta-data at all, and a failed lookup.
        return null;
    }
}
