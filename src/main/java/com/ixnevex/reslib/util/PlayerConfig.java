/*
 * Mutable static flags and a timestamp for player state, shared by all code in the process.
 */
package com.ixnevex.reslib.util;

public class PlayerConfig {

    public static boolean isHomed = false;// 是否被回收了，true：是、false：否。
    
    public static boolean CHECK_WIFI = true;//是否检查wifi网络，适用于直播和视频点播,默认检查

    public static long homeTimes = 0;// 回收的时候记录当前时间
    
    public static boolean isWIFI_CONNET = true;//是否是wifi连接

}
