// Plain stand-in for service Baidu Location SDK (com.baidu.location) for this app: no Baidu positioning service. A fix is
// the platform's last known location (GPS when the option opens GPS, then network), delivered on
// the main thread with code 61/161, without converting to the option's coordinate type; when the
// option asks for an address, the platform geocoder's first answer for the position fills it
// (left empty when the geocoder gives none). With no location permission or no last known
// location the fix carries code 62 (TypeCriteriaException). With a scan span of 1000 ms or more
// the fix repeats until stop().
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix now; false when the client is not started. */
    public boolean requestLocation() {
        if (!started) {
            return false;
        }
        handler.removeCallbacks(locate);
        handler.post(locate);
        return true;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        result.setCoorType(option.getCoorType());
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        Location fix = null;
        int type = BDLocation.TypeCriteriaException;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && hasPermission()) {
            try {
                if (option.isOpenGps()) {
                    fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    type = BDLocation.TypeGpsLocation;
                }
                if (fix == null) {
                    fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    type = BDLocation.TypeNetWorkLocation;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                fix = null;
            }
        }
        if (fix == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
            return result;
        }
        result.setLocType(type);
        result.setLatitude(fix.getLatitude());
        result.setLongitude(fix.getLongitude());
        result.setRadius(fix.getAccuracy());
        if (option.isNeedAddress()) {
            result.setAddr(geocode(fix));
        }
        return result;
    }

    /** The platform geocoder's first address for the position, or null when it gives none. */
    private Address geocode(Location fix) {
        try {
            List<android.location.Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            android.location.Address place = found.get(0);
            // Country, country code, city code and street number stay null here, unlike the Baidu
            // service, whose address fills them.
            return new Address.Builder().province(place.getAdminArea()).city(place.getLocality())
                    .district(place.getSubLocality()).street(place.getThoroughfare())
                    .address(place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null).build();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private boolean hasPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
