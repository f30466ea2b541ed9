package com.baiduloc_androidsdklibs.utils;

import android.content.Context;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One-shot Baidu location: start() asks the location client for a single bd09ll fix with its
 * address and reports it once; dispose() stops the client. A fix is reused app-wide until
 * MAX_DELAY has passed (see overMaxDelay()).
 */
public class BaiduLocationUtils {
    /** How long a successful fix stays fresh, in milliseconds. */
    public static final long MAX_DELAY = 10 * 60 * 1000;

    /**
     * This is static, so a fix taken by any instance keeps every instance fresh. 0 means no fix
     * has been taken in this process yet.
     */
    private static long lastLocationTime;

    private LocationClient locationClient;
    private BaiduLocationListener listener;
    private final BDAbstractLocationListener receiver = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The field is read once because dispose() may null it, and the check and the call
            // must use the same listener.
            BaiduLocationListener target = listener;
            if (target == null) {
                return;
            }
            // Only the four types in isFix count as a fix. A null location or any other type goes
            // to getLocationFailed and leaves lastLocationTime unchanged.
            if (location == null || !isFix(location.getLocType())) {
                target.getLocationFailed();
                return;
            }
            lastLocationTime = System.currentTimeMillis();
            target.getLocationSuccess(new BaiduLocationModel(location));
        }
    };

    /** True when no fix has been taken within MAX_DELAY, so a new one should be asked for. */
    public static boolean overMaxDelay() {
        // The test is strictly greater, so a fix exactly 600000 ms (10 minutes) old is still
        // fresh.
        return lastLocationTime == 0 || System.currentTimeMillis() - lastLocationTime > MAX_DELAY;
    }

    static boolean isFix(int locType) {
        return locType == BDLocation.TypeGpsLocation
                || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation
                || locType == BDLocation.TypeCacheLocation;
    }

    public void start(Context context, BaiduLocationListener listener) {
        // Any earlier client is unregistered and stopped first, so a repeated start never leaves
        // two clients reporting to the same receiver.
        dispose();
        this.listener = listener;
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // A scan span of 0 asks for a single fix, matching the one-shot contract.
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(receiver);
        locationClient.start();
    }

    public void dispose() {
        // The listener is cleared before the client stops, so a fix that arrives during shutdown
        // is dropped.
        listener = null;
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(receiver);
            locationClient.stop();
            locationClient = null;
        }
    }

    public interface BaiduLocationListener {
        void getLocationSuccess(BaiduLocationModel model);

        void getLocationFailed();
    }

    /** A successful fix: status 1, coordinates as text, and the address. */
    public static class BaiduLocationModel {
        public int status;
        public String latitude;
        public String longitude;
        public Address address;
        private final BDLocation location;

        BaiduLocationModel(BDLocation location) {
            this.location = location;
            status = 1;
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            address = location.getAddress();
        }

        public BDLocation getLocation() {
            return location;
        }
    }
}
