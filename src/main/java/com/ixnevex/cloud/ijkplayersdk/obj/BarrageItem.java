/*
 * Mutable holder of one barrage entry as strings; isLive defaults false.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

public class BarrageItem {
    public String id, pos, sz, cl, val, time;
    public boolean isLive = false;
}
