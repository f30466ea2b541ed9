/*
 * Reports received traffic in KB per second over the interval since the previous call, using the
 * byte count and timestamp the two fields keep from that call.
 */
package com.pelrelia.live.sdk.utils;

import android.content.Context;
import android.net.TrafficStats;

public class NetSpeed {
  private static final String TAG = "NetSpeed";
  private long lastTotalRxBytes = 0;
  private long lastTimeStamp = 0;

  public long getNetSpeed(Context context) {
    long nowTotalRxBytes =
        TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED
            ? 0
            : (TrafficStats.getTotalRxBytes() / 1024);// 转为KB
    long nowTimeStamp = System.currentTimeMillis();
    // For example, 512 KB more over 2000 ms gives 512 * 1000 / 2000 = 256.
    long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换

    lastTimeStamp = nowTimeStamp;
    lastTotalRxBytes = nowTotalRxBytes;
    return speed;
  }
}
