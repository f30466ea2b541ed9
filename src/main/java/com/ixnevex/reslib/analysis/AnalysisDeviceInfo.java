/*
 * Lazily created, process-wide holder of the device identity fields attached to analytics events.
 * getInstance builds it once under a class lock from DeviceInfo and the OS release string. Later
 * calls ignore their context and return the same object, so the setters change the values seen by
 * every model that holds it.
 */
package com.ixnevex.reslib.analysis;

import android.content.Context;
import android.os.Build;

import com.pelrelia.app.user.utils.DeviceInfo;

public class AnalysisDeviceInfo {
    private String deviceId;      //设备ID

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private String system_version;//系统版本

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    private String device_producer;//设备生产商

    public String getDevice_producer() {
        return device_producer;
    }

    public void setDevice_producer(String device_producer) {
        this.device_producer = device_producer;
    }

    private String device_model;     //型号

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private AnalysisDeviceInfo(){}

    /**
     * Package-private static field; null until the first getInstance call.
     */
    static AnalysisDeviceInfo analysisDeviceInfo;

    public static AnalysisDeviceInfo getInstance(Context context){
        synchronized (AnalysisDeviceInfo.class){
            if(analysisDeviceInfo == null){
                analysisDeviceInfo = new AnalysisDeviceInfo();
                // Read only once, so values DeviceInfo would return later are not picked up.
                DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
                analysisDeviceInfo.deviceId = deviceInfo.getMobileIMEI();   //IMEI
                analysisDeviceInfo.device_producer = deviceInfo.getMobileFactory();
                analysisDeviceInfo.device_model = deviceInfo.getMoblieType();
                // OS release string, such as "10", read from Build rather than from DeviceInfo.
                analysisDeviceInfo.system_version = Build.VERSION.RELEASE;
            }
        }
        return analysisDeviceInfo;
    }
}
