/*
 * Collects app, hardware, telephony and network details once into a process-wide instance, and
 * from it builds a small object that serializes to JSON. The first call to getDeviceInfo fills
 * every field from the package manager, Build, TelephonyManager and NetWorkUtil. Every later call
 * returns that cached instance unchanged, whatever Context is passed. When the phone number or
 * device ID cannot be read, getTel and getIMEI supply generated values, and the generated ID is
 * kept in shared preferences. getDeviceInfo4Server reads the static instance, so getDeviceInfo
 * must have run first.
 */
package com.pelrelia.app.user.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.SharedPreferencesCompat;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public final class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getName();

    public String mncOperators;
    public String netMode;
    public String netProtocol;
    protected boolean isPad=false;
    /**
     * The single shared instance; it is set on the first getDeviceInfo call and never cleared.
     */
    protected static DeviceInfo mDeviceInfo=null;
    protected String mobileIMEI;

    protected String appWareVersionCode;
    protected String appVersionName;

    protected String moblieType;
    protected String osVersion;
    protected String mobileFactory;

    protected String phoneNum;

    protected String systemVersion;

    Device4SeverInfo device4SeverInfo;

    private DeviceInfo() {
    }

    /**
     * Returns early on every call after the first, so the network mode, protocol and operator
     * describe the moment of that first call.
     */
    public static DeviceInfo getDeviceInfo(Context activity) {
        if (mDeviceInfo == null){
            mDeviceInfo = new DeviceInfo();
        }else{
            return mDeviceInfo;
        }

        try {
            // If the package lookup throws, both version fields stay null and the rest of the
            // method still runs.
            mDeviceInfo.appWareVersionCode = String.valueOf(activity.getPackageManager().
                    getPackageInfo(activity.getPackageName(), 0).versionCode);
            mDeviceInfo.appVersionName = activity.getPackageManager().
                    getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG,e.getMessage());
        }
        //手机设备信息
        mDeviceInfo.moblieType = Build.MODEL;
        // osVersion holds the API level as a string, for example "30", while systemVersion below
        // holds the release name.
        mDeviceInfo.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        mDeviceInfo.mobileFactory = Build.MANUFACTURER;

        TelephonyManager mTm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Uses a generated number when the permission is missing or the line number is empty;
            // an exception from the permission check or the telephony call also leads to getTel.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED || TextUtils.isEmpty(mTm.getLine1Number())) {
                mDeviceInfo.phoneNum = getTel();
            } else {
                mDeviceInfo.phoneNum = mTm.getLine1Number();
            }
        }catch (Exception e){
            mDeviceInfo.phoneNum = getTel();
        }
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
                mDeviceInfo.mobileIMEI = mTm.getDeviceId();
            }
            // An ID left empty by the branch above, or equal to the fifteen-zero string, is
            // replaced by the stored or newly generated value from getIMEI.
            if (TextUtils.isEmpty(mDeviceInfo.mobileIMEI) || "000000000000000".equals(mDeviceInfo.mobileIMEI)) {
                mDeviceInfo.mobileIMEI = getIMEI(activity);
            }
        }catch (Exception e){
            mDeviceInfo.mobileIMEI = getIMEI(activity);
        }
        // A device whose phone type is NONE is treated as a tablet, which later makes device_type
        // 3 instead of 1.
        if (mTm.getPhoneType() == mTm.PHONE_TYPE_NONE) {
            mDeviceInfo.isPad = true;
        } else {
            mDeviceInfo.isPad = false;
        }
        mDeviceInfo.systemVersion = String.valueOf(Build.VERSION.RELEASE);


        mDeviceInfo.netMode = NetWorkUtil.getNetWay(activity);
        mDeviceInfo.netProtocol = NetWorkUtil.getCurrentNetworkType(activity);
        mDeviceInfo.mncOperators = NetWorkUtil.getProviderMNC(NetWorkUtil.getProvider(activity));
        return mDeviceInfo;
    }


    /**
     * Returns an int from start to end inclusive: Math.random() is below 1, so for (1, 888) the
     * product stays below 889 and the cast truncates to 1 through 888.
     */
    public static int getNum(int start,int end) {
        return (int)(Math.random()*(end-start+1)+start);
    }

    private static String[] telFirst="134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153,180,181,182,185,186,187,189".split(",");
    /**
     * Builds an 11-character string from a random three-character entry of telFirst and two
     * four-digit parts. Adding 10000 and dropping the first character zero-pads each part: 42
     * becomes "10042" and then "0042", so "135" with 42 and 1234 gives "13500421234".
     */
    private static String getTel() {
        int index=getNum(0,telFirst.length-1);
        String first=telFirst[index];
        String second=String.valueOf(getNum(1,888)+10000).substring(1);
        String thrid=String.valueOf(getNum(1,9100)+10000).substring(1);
        return first+second+thrid;
    }

    final static String FUCK_IMEI = "FUCK_IMEI";
    /**
     * Returns the ID saved in the private preferences file when there is one, so later calls get
     * the same value back.
     */
    static String getIMEI(Context app) {
        SharedPreferences preferences = app.getSharedPreferences(FUCK_IMEI, Context.MODE_PRIVATE);
        String imei = preferences.getString(FUCK_IMEI, "");
        if (!TextUtils.isEmpty(imei)){
            return imei;
        }
        //随机生成15位的数字
        imei += (new Random().nextInt(9000000) + 1000000);
        imei += (new Random().nextInt(9000000) + 1000000);

        char[] ch = imei.toCharArray();
        int even = 0, odd = 0;
        // Check digit by the Luhn rule: digits at even indexes are added as they are, and digits
        // at odd indexes are doubled with their two digits summed, so a 7 adds 14, that is 1+4 =
        // 5.
        for (int i = 0; i < ch.length; i++) {
            int tmp = Integer.parseInt(ch[i] + "");
            if (i % 2 == 0) {
                even += tmp;
            } else {
                odd += (tmp * 2) / 10 + (tmp * 2) % 10;
            }
        }
        int CheckBit = (even + odd) % 10;
        // A total of 43 leaves remainder 3 and gives check digit 7, and a remainder of 0 gives 0,
        // so the result always has 15 digits.
        imei += CheckBit == 0 ? 0 : (10 - CheckBit);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(FUCK_IMEI, imei);
        // apply writes asynchronously, so the value is returned before it reaches disk.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
        return imei;
    }


    /**
     * Builds the object on the first call from the static instance rather than from this, then
     * returns that same object, so any change a caller makes to its mutable fields is seen by all
     * later callers.
     */
    public synchronized Device4SeverInfo getDeviceInfo4Server() {
        if (device4SeverInfo == null) {
            device4SeverInfo = new Device4SeverInfo(
                    mDeviceInfo.appVersionName,
                    mDeviceInfo.moblieType,
                    mDeviceInfo.mobileIMEI,
                    mDeviceInfo.osVersion);
        }
        return device4SeverInfo;
    }

    public String getMobileFactory() {
        return mobileFactory;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getMoblieType() {
        return moblieType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getMobileIMEI() {
        return mobileIMEI;
    }

    public String getAppWareVersionCode() {
        return appWareVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public boolean isPad() {
        return isPad;
    }

    public class Device4SeverInfo {
        public final String app_version;
        public final String device_model;
        public final String device_flag;
        /**
         * Evaluated when the object is constructed, using the enclosing instance's isPad.
         */
        public final int device_type = isPad() ? 3 : 1;
        public final int system_name = 2;
        public final String system_version;

        public String set_version;

        public int language_id;

        private Device4SeverInfo(String app_version, String device_model,
                                 String device_flag, String system_version){
            this.app_version = app_version;
            this.device_model = device_model;
            this.device_flag = device_flag;
            this.system_version = system_version;
        }



        @Override
        public String toString() {
            // Serializes the public fields with fastjson, so any set_version or language_id a
            // caller has set appears in the output.
            return JSONObject.toJSONString(this);
        }
    }

}
