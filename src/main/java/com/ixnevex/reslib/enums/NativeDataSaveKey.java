/*
 * Names the keys under which native data is stored. The fields are not final, so generatePkgValue
 * can append the package name to FirstOpen, SplashImage, SplashImageURL and GuideImageLooked,
 * giving each app its own keys; it has to run once before those keys are read, since each call
 * appends again.
 */
package com.ixnevex.reslib.enums;

import android.content.Context;

/**
 * 存储原生数据对应的Key
 */

public class NativeDataSaveKey {


    public static  String FirstOpen="FirstOpen";
    //启动图的链接地址存储
    public static  String SplashImageURL="SplashImageURL";
    //启动图图片存储
    public static  String  SplashImage="SplashImage";
    //广告语音链接地址
    public static  String  AdvertAudioURL="AdvertAudioURL";

    //广告语音MD5名称
    public static  String  AdvertAudioMD5Name="AdvertAudioMD5Name";

    //广告图链接地址
    public static  String  AdvertImageURL="AdvertImageURL";

    //引导图是否已经看过
    public static  String  GuideImageLooked="GuideImageLooked";

    public static String StartApp="StartApp";

    //web加载图片链接地址
    public static  String  WebLoadImageURL="WebLoadImageURL";

    //web加载图MD5名称
    public static  String  WebLoadImageMD5Name="WebLoadImageMD5Name";

    /**
     * 生成包名对应的数据值(以便区分不同应用)
     * @param context
     */
    public  static void generatePkgValue(Context context)
    {
        // For the package "com.example.app", FirstOpen becomes "FirstOpencom.example.app".
        FirstOpen+=context.getPackageName();
        SplashImage+=context.getPackageName();
        SplashImageURL+=context.getPackageName();
        GuideImageLooked+=context.getPackageName();
    }
}
