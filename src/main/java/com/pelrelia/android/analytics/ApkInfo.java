/*
 * Holds an app's package name, label, version code and version name, plus the digests of its
 * signing certificates, and turns them into a JSON object. It can be built from plain values or
 * from a PackageInfo. With a PackageInfo, the label is loaded through the PackageManager. The
 * signatures are then either passed in or converted from the package's signature array.
 */
package com.pelrelia.android.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ApkInfo {

    final String packageName;
    final String versionName;
    final String appName;
    final int versionCode;
    final List<AppSign> appSigns;

    ApkInfo(final String packageName, final String appName, final int versionCode, final String versionName, List<AppSign> appSigns) {
        this.packageName = packageName;
        this.appName = appName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.appSigns = appSigns;
    }

    ApkInfo(final Context context, final PackageInfo packageInfo) {
        this.packageName = packageInfo.packageName;
        this.versionName = packageInfo.versionName;
        this.versionCode = packageInfo.versionCode;
        this.appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        this.appSigns = convertSignatures(packageInfo);
    }

    ApkInfo(final Context context, final PackageInfo packageInfo, List<AppSign> appSigns) {
        this.packageName = packageInfo.packageName;
        this.versionName = packageInfo.versionName;
        this.versionCode = packageInfo.versionCode;
        this.appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        this.appSigns = appSigns;
    }

    /**
     * Builds one AppSign per signature, each with MD5 and SHA-1 digests from CommonUtil. A null
     * signatures array, as from a PackageInfo fetched without the signatures flag, throws in the
     * loop and leaves an empty list. A failure partway keeps the entries added so far.
     */
    private List<AppSign> convertSignatures(PackageInfo packageInfo) {
        ArrayList<AppSign> signsList = new ArrayList<>(1);
        try {
            for (Signature signature : packageInfo.signatures) {
                byte[] signatureArray = signature.toByteArray();
                String sign_md5 = CommonUtil.getSignMd5(signatureArray);
                String sign_sha1 = CommonUtil.getSignSHA1(signatureArray);
                signsList.add(new AppSign(sign_md5, sign_sha1));
            }
        } catch (Exception ignore) {
        }
        return signsList;
    }

    /**
     * A null list gives [], and null entries are skipped.
     */
    private JSONArray getSignArray() {
        JSONArray signs = new JSONArray();
        if (appSigns == null) {
            return signs;
        }
        for (AppSign s : appSigns) {
            if (s == null) {
                continue;
            }
            signs.put(s.toJsonObject());
        }
        return signs;
    }

    JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // org.json's put drops the key when the value is null, so a null name or version is
            // absent from the output.
            object.put("packageName", this.packageName);
            object.put("appName", this.appName);
            object.put("versionCode", this.versionCode);
            object.put("versionName", this.versionName);
            object.put("appSigns", getSignArray());
        } catch (JSONException ignored) {
        }
        return object;
    }
}
