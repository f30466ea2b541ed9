/*
 * Holds the SDK's shared settings and fixed strings: the volatile fields are runtime options that
 * one thread may change and others read, and the finals are endpoint paths, cache names and
 * separators.
 */
package com.pelrelia.android.analytics;

final class HqyConstants {
    /**
     * The endpoint paths below are appended to this base, as HeartBeat does with USING_LOG_URL.
     */
    static volatile String BASE_URL = "";
    static volatile boolean DebugEnabled = false;
    static volatile HqyAgent.LogLevel DebugLevel = HqyAgent.LogLevel.Debug;
    /**
     * 30 seconds, written as 30 × 1000 milliseconds.
     */
    static volatile long ContinueSessionMillis = 30L * 1000L;
    static volatile boolean ProvideGPSData = false;
    static volatile boolean UpdateOnlyWifi = true;
    static volatile HqyAgent.SendPolicy ReportPolicy = HqyAgent.SendPolicy.POST_NOW;
    static volatile long defaultFileSize = 1048576L;

    static final String PARAMETER_URL = "/allParams";
    static final String CONFIG_URL = "/policyQuery";
    static final String EVENT_URL = "/eventLog";
    static final String ERROR_URL = "/errorLog";
    static final String TAG_URL = "/tag";
    static final String USING_LOG_URL = "/usingLog";
    static final String CLIENT_DATA_URL = "/clientData";

    static final String LIB_VERSION = "1.04";

    static final String LOG_TAG = "HQYAgent";

    /**
     * Cache names used with CommonUtil.saveInfoToFile; HeartBeat writes to CACHE_ACTIVITY and the
     * crash handler to CACHE_ERROR.
     */
    static final String CACHE_DIR = "HqyCache";
    static final String CACHE_EVENT = "eventInfo";//事件
    static final String CACHE_ERROR = "errorInfo";//异常错误
    static final String CACHE_ACTIVITY = "activityInfo";//使用日志
    static final String CACHE_TAGS = "tags";//用户标签
    static final String CACHE_THIRD = "thirdInfo";//第三方使用日志
    static final String CACHE_CLIENT = "clientData";//客户端数据

    /**
     * 事件中传过来的自定义参数中，可能含有分隔符，导致切分失败，该常量对分隔符进行混淆
     * 混淆分割符，避免与参数中的分隔符相同
     */
    static final String NAME_SEP = "##@#hqy#@##";
    /**
     * Like NAME_SEP, these are long unusual markers, unlikely to occur inside the values they
     * split.
     */
    static final String FILE_SEP = "##@_@##";
    static final String CLASS_SEP = "##@c@##";
    static final String FRAGMENT_TAG = "HQY_BINDING_FRAGMENT_";

    static final String THIRD_USING_LOG_URL = "/thirdUsingLog";
}
