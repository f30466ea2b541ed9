// Plain stand-in for service Baidu Location SDK (com.baidu.location) for this app: receives location fixes (only
// onReceiveLocation needs overriding).
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
