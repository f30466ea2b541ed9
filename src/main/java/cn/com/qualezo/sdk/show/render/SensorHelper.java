/*
 * Streams Android sensor readings into registered ad web views as JavaScript events on an
 * sdkDeviceInfo object, and reports to a page which sensors the device has. registerSensors and
 * unregisterSensors keep a reference count. The first registration looks up the sensors, sets the
 * support flags and attaches one listener per available sensor, and the last unregistration
 * detaches them. Each listener stores its reading in shared static arrays or fields, formats a
 * javascript: URL and hands it to dispatchJs, which loads it into the listed web views that report
 * being loaded. The orientation listener also reads the magnetic values written by the magnetic
 * listener, and every motion event combines the values stored by three listeners.
 */
package cn.com.qualezo.sdk.show.render;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.webkit.WebView;

import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.network.PermissionChecker;
import cn.com.qualezo.sdk.show.views.AdWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SensorHelper {

    /**
     * Fetched from the context on first need and then reused by every sensor lookup, registration
     * and removal.
     */
    private static SensorManager sensorManager;

    private static Sensor linearAccelerationSensor; // motion
    /**
     * Feeds both the motion event, as acceleration including gravity, and the orientation
     * computation.
     */
    private static Sensor accelerometer; // orientation
    private static Sensor magneticField; // orientation
    private static Sensor gyroscope; // motion
    private static Sensor light;
    private static Sensor pressure;
    private static Sensor proximity;
    private static Sensor temperature;

    /**
     * Azimuth, pitch and roll in degrees, after the orientation listener converts and remaps them.
     */
    private static float[] orientationValues = new float[3];
    private static float[] accelerometerValues = new float[3];

    /**
     * Written by the magnetic listener and read by the orientation listener to build the rotation
     * matrix, so orientation uses its initial values until the first magnetic event arrives.
     */
    private static float[] magneticValues = new float[3];
    /**
     * Strength bucket from 1 to 4, and 0 until the first magnetic event.
     */
    private static int magneticLevel = 0;
    private static Object magneticLock = new Object();

    private static float[] gyroscopeValues = new float[3];
    private static float[] linearAccelerationValues = new float[3];
    /**
     * 3x3 rotation matrix, refilled on each orientation event.
     */
    private static float[] rotationMatrix = new float[9];
    private static float lightValue;
    /**
     * Bucket 1 to 4: under 100, under 400, under 10000, then 10000 and above.
     */
    private static int lightLevel;

    /**
     * Each of these locks covers one listener's update of its own fields.
     */
    private static Object lightLock = new Object();
    private static Object proximityLock = new Object();
    private static float temperatureValue;

    private static float proximityValue;
    /**
     * 1 when the reported distance is at most 3.0, else 0.
     */
    private static int proximityFlag;
    private static float pressureValue;

    /**
     * These flags are set only by initSensors, so they stay false until the first registerSensors
     * call that gets past its early returns.
     */
    private static boolean motionSupported = false;
    private static boolean orientationSupported = false;
    private static boolean temperatureSupported = false;
    private static boolean pressureSupported = false;
    private static boolean proximitySupported = false;
    private static boolean lightSupported = false;
    private static boolean magneticSupported = false;

    /**
     * Guards webViews and registerCount: registration and removal take the write lock, and
     * dispatch takes the read lock.
     */
    private static ReadWriteLock webViewLock = new ReentrantReadWriteLock(false);
    /**
     * Number of outstanding registerSensors calls. Listeners are attached when it leaves zero and
     * detached when it returns to zero.
     */
    private static int registerCount = 0;
    private static List<AdWebView> webViews = new ArrayList<>();
    /**
     * Nine %s slots filled in order by injectSensorSupport, while ambienttemperature is always
     * reported as false.
     */
    private static String SUPPORTS_TEMPLATE = "{'devicemotion':%s,'deviceorientation':%s,'temperature':%s,'ambienttemperature':false,'atmpressure':%s,'deviceproximity':%s,'devicelight':%s,'devicemagneticfield':%s,'blow':%s," + "'vibrate':%s}";
    /**
     * Filled with linear acceleration x, y, z, then accelerometer x, y, z, then gyroscope y, z, x
     * in degrees as beta, gamma, alpha.
     */
    private static String MOTION_JS = "javascript: if (typeof sdkDeviceInfo != 'undefined') {"
            + "sdkDeviceInfo.fireEvent('devicemotion', { type:'devicemotion', "
            + "acceleration: { x: %f, y: %f, z: %f }, "
            + "accelerationIncludingGravity: { x: %f, y: %f, z: %f }, "
            + "rotationRate: { beta: %f, gamma: %f, alpha: %f } " + "});}void(0);";
    private static String ORIENTATION_JS = "javascript: if (typeof sdkDeviceInfo != 'undefined') {"
            + "sdkDeviceInfo.fireEvent('deviceorientation', { type:'deviceorientation',"
            + "beta: %f, gamma: %f, alpha: %f})}void(0);";

    private static String TEMPERATURE_JS = "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('temperature',{type:'temperature',f:'%f',c:'%f',k:'%f'})}";
    private static String PRESSURE_JS = "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('atmpressure',{type:'atmpressure', value:'%f'})}";
    private static String PROXIMITY_JS = "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('deviceproximity',{type:'deviceproximity',value:'%s'})}";
    private static String LIGHT_JS = "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('devicelight',{type:'devicelight',value:'%s',lightvalue:'%f'})}";

    private static String MAGNETIC_JS = "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.fireEvent('devicemagneticfield',{type:'devicemagneticfield',value:'%s',x:'%f',y:'%f',z:'%f'})}";

    /**
     * Treats the build as an emulator when model or product is "sdk" or device is "generic". On an
     * emulator, register and unregister return without doing anything.
     */
    private static boolean isPhysicalDevice() {
        return !"sdk".equals(Build.MODEL) && !"sdk".equals(Build.PRODUCT) && !"generic".equals(Build.DEVICE);
    }

    /**
     * Returns null when the service is unavailable or the device lacks that sensor type, which
     * later leaves the matching support flag false.
     */
    private static Sensor getSensor(Context context, int type) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) return null;

        return sensorManager.getDefaultSensor(type);
    }

    /**
     * Looks up only the sensors still null, so repeated calls keep earlier results. Motion needs
     * linear acceleration, accelerometer and gyroscope together, while orientation is marked
     * supported from the accelerometer alone.
     */
    private static void initSensors(Context context) {
        if (linearAccelerationSensor == null) {
            linearAccelerationSensor = getSensor(context, Sensor.TYPE_LINEAR_ACCELERATION);
        }

        if (accelerometer == null) {
            accelerometer = getSensor(context, Sensor.TYPE_ACCELEROMETER);
        }

        if (gyroscope == null) {
            gyroscope = getSensor(context, Sensor.TYPE_GYROSCOPE);
        }

        if (magneticField == null) {
            magneticField = getSensor(context, Sensor.TYPE_MAGNETIC_FIELD);
        }

        if (light == null) {
            light = getSensor(context, Sensor.TYPE_LIGHT);
        }

        if (pressure == null) {
            pressure = getSensor(context, Sensor.TYPE_PRESSURE);
        }

        if (proximity == null) {
            proximity = getSensor(context, Sensor.TYPE_PROXIMITY);
        }

        if (temperature == null) {
            temperature = getSensor(context, Sensor.TYPE_TEMPERATURE);
        }

        motionSupported = areAllAvailable(linearAccelerationSensor, accelerometer, gyroscope);
        orientationSupported = areAllAvailable(accelerometer);
        magneticSupported = areAllAvailable(magneticField);
        temperatureSupported = areAllAvailable(temperature);
        lightSupported = areAllAvailable(light);
        pressureSupported = areAllAvailable(pressure);
        proximitySupported = areAllAvailable(proximity);

    }

    /**
     * Reports the support flags to the page through sdkDeviceInfo.setSupports, together with the
     * record-audio permission (sent as blow) and the vibrate permission. If this runs before
     * registerSensors, every sensor flag reads false.
     */
    public static void injectSensorSupport(Context context, WebView web) {
        String sensorsSupportJS = String.format(SUPPORTS_TEMPLATE, String.valueOf(motionSupported),
                                                String.valueOf(orientationSupported),
                                                String.valueOf(temperatureSupported),
                                                String.valueOf(pressureSupported),
                                                String.valueOf(proximitySupported),
                                                String.valueOf(lightSupported),
                                                String.valueOf(magneticSupported),
                                                String.valueOf(hasRecordAudioPermission(context)),
                                                String.valueOf(hasVibratePermission(context)));
        String url = "javascript:if(typeof sdkDeviceInfo !='undefined'){sdkDeviceInfo.setSupports(" + sensorsSupportJS +
                ");}";

        Logger.debug("sensor js =" + sensorsSupportJS);
        web.loadUrl(url);

    }

    /**
     * Example: when two views register, the count goes from 0 to 2 and listeners are attached only
     * during the first call.
     */
    public static void registerSensors(final Context context, AdWebView web) {
        try {
            webViewLock.writeLock().lock();
            // Returning here leaves the count and the list untouched, and the finally block still
            // releases the lock.
            if (!isPhysicalDevice()) return;

            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) return;

            // Post-increment: the body runs when the count was zero or below before this call.
            if (registerCount++ <= 0) {
                initSensors(context);
                registerListener(linearAccelerationSensor, linearAccelerationListener);
                registerListener(accelerometer, orientationListener);
                registerListener(gyroscope, gyroscopeListener);
                registerListener(magneticField, magneticListener);
                registerListener(light, lightListener);
                registerListener(proximity, proximityListener);
                registerListener(temperature, temperatureListener);
                registerListener(pressure, pressureListener);
            }

            // A null view still raises registerCount, so it needs a matching unregister call.
            if (web != null) {
                webViews.add(web);
            }

        } catch (Exception e) {
            Logger.error("SensorManager registerSensors is error," + e.getMessage());
        } finally {
            webViewLock.writeLock().unlock();
        }
    }

    /**
     * Samples at SENSOR_DELAY_GAME rate, and sensors missing on the device are skipped.
     */
    private static void registerListener(Sensor sensor, SensorEventListener listener) {
        if (sensorManager == null) return;
        if (sensor != null && listener != null) {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Returns true for an empty argument list, and a single null sensor makes it false.
     */
    public static boolean areAllAvailable(Sensor... sensors) {
        for (Sensor s : sensors) {
            if (s == null) return false;
        }

        return true;
    }

    /**
     * Continuing the registration example, the first unregister takes the count from 2 to 1 and
     * leaves the listeners active, and the second reaches 0 and detaches them.
     */
    public static void unregisterSensors(final Context context,AdWebView web) {
        try {
            webViewLock.writeLock().lock();
            if (!isPhysicalDevice()) return;

            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) return;

            // Pre-decrement compares the new count, so listeners are removed once it reaches zero
            // or below.
            if (--registerCount <= 0) {
                unregisterListener(linearAccelerationSensor, linearAccelerationListener);
                unregisterListener(accelerometer, orientationListener);
                unregisterListener(gyroscope, gyroscopeListener);
                unregisterListener(magneticField, magneticListener);
                unregisterListener(light, lightListener);
                unregisterListener(proximity, proximityListener);
                unregisterListener(temperature, temperatureListener);
                unregisterListener(pressure, pressureListener);
            }

            if (web != null) {
                webViews.remove(web);
            }
        } catch (Exception e) {
            Logger.error("SensorManager unRegisterSensors is error," + e.getMessage());
        } finally {
            webViewLock.writeLock().unlock();
        }
    }

    private static void unregisterListener(Sensor s, SensorEventListener listener) {
        if (sensorManager == null) return;
        if (s != null && listener != null) {
            sensorManager.unregisterListener(listener, s);
        }
    }

    /**
     * Sends a full motion event on each linear-acceleration reading, using the accelerometer and
     * gyroscope values stored most recently.
     */
    static SensorEventListener linearAccelerationListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            linearAccelerationValues[0] = event.values[0];
            linearAccelerationValues[1] = event.values[1];
            linearAccelerationValues[2] = event.values[2];
            dispatchJs(motionSupported,
                       String.format(Locale.US, MOTION_JS,
                                     linearAccelerationValues[0],
                                     linearAccelerationValues[1],
                                     linearAccelerationValues[2],
                                     accelerometerValues[0],
                                     accelerometerValues[1],
                                     accelerometerValues[2],
                                     gyroscopeValues[1],
                                     gyroscopeValues[2],
                                     gyroscopeValues[0]));
        }
    };
    /**
     * Stores the accelerometer values, derives orientation from them and the latest magnetic
     * values, then sends a motion event and an orientation event.
     */
    static SensorEventListener orientationListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            accelerometerValues[0] = event.values[0];
            accelerometerValues[1] = event.values[1];
            accelerometerValues[2] = event.values[2];
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues);
            SensorManager.getOrientation(rotationMatrix, orientationValues);
            // getOrientation yields azimuth, pitch and roll in radians.
            orientationValues[0] = (float) Math.toDegrees(orientationValues[0]);
            orientationValues[1] = (float) Math.toDegrees(orientationValues[1]);
            orientationValues[2] = (float) Math.toDegrees(orientationValues[2]);
            // Remaps azimuth: -120 becomes 120 - 90 = 30, while 0 becomes 270 and 90 becomes 180.
            if (-180 <= orientationValues[0] && orientationValues[0] <= -90) {
                orientationValues[0] = Math.abs(orientationValues[0]) - 90;
            } else {
                orientationValues[0] = (float) 270 - orientationValues[0];
            }
            // Pitch is negated before it is sent as beta.
            orientationValues[1] = -orientationValues[1];
            dispatchJs(motionSupported,
                       String.format(Locale.US, MOTION_JS, linearAccelerationValues[0], linearAccelerationValues[1], linearAccelerationValues[2], accelerometerValues[0],
                                     accelerometerValues[1], accelerometerValues[2], gyroscopeValues[1], gyroscopeValues[2], gyroscopeValues[0]));

            // Sent as beta = negated pitch, gamma = roll, alpha = remapped azimuth.
            dispatchJs(orientationSupported,
                       String.format(Locale.US, ORIENTATION_JS, orientationValues[1], orientationValues[2], orientationValues[0]));

        }
    };

    static SensorEventListener gyroscopeListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            // Angular speed is converted from radians to degrees per second before it is stored.
            gyroscopeValues[0] = (float) Math.toDegrees(event.values[0]);
            gyroscopeValues[1] = (float) Math.toDegrees(event.values[1]);
            gyroscopeValues[2] = (float) Math.toDegrees(event.values[2]);
            dispatchJs(motionSupported,
                       String.format(Locale.US, MOTION_JS,
                                     linearAccelerationValues[0],
                                     linearAccelerationValues[1],
                                     linearAccelerationValues[2],
                                     accelerometerValues[0],
                                     accelerometerValues[1],
                                     accelerometerValues[2],
                                     gyroscopeValues[1],
                                     gyroscopeValues[2],
                                     gyroscopeValues[0]));
        }
    };

    static SensorEventListener magneticListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        // The lock covers the stored values and the level, and the dispatch below reads them after
        // the lock is released.
        public void onSensorChanged(SensorEvent event) {
            synchronized (magneticLock) {
                magneticValues[0] = event.values[0];
                magneticValues[1] = event.values[1];
                magneticValues[2] = event.values[2];
                int magnetic;
                try {
                    // Field magnitude truncated to int. For example, (30, 40, 0) gives 50, which
                    // is level 1, and (300, 400, 0) gives 500, which is level 4.
                    magnetic = (int) Math.sqrt(((double) (magneticValues[0] * magneticValues[0] + magneticValues[1] * magneticValues[1] + magneticValues[2] * magneticValues[2]) * 1));
                } catch (Throwable e) {
                    throw new IllegalMonitorStateException();
                }
                if (magnetic < 150) {
                    magneticLevel = 1;
                } else if (magnetic >= 150 && magnetic < 300) {
                    magneticLevel = 2;
                } else if (magnetic >= 300 && magnetic < 500) {
                    magneticLevel = 3;
                } else if (magnetic >= 500) {
                    magneticLevel = 4;
                }

            }
            dispatchJs(magneticSupported,
                       String.format(MAGNETIC_JS, magneticLevel, magneticValues[0], magneticValues[1], magneticValues[2]));
        }
    };

    static SensorEventListener lightListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            synchronized (lightLock) {
                // Only the first value is used. For example, 250 gives level 2 and 12000 gives
                // level 4.
                lightValue = event.values[0];
                if (lightValue < 100) {
                    lightLevel = 1;
                } else if (lightValue >= 100 && lightValue < 400) {
                    lightLevel = 2;
                } else if (lightValue >= 400 && lightValue < 10000) {
                    lightLevel = 3;
                } else if (lightValue >= 10000) {
                    lightLevel = 4;
                }
                dispatchJs(lightSupported, String.format(LIGHT_JS, lightLevel, lightValue));
            }
        }
    };

    static SensorEventListener proximityListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            synchronized (proximityLock) {
                proximityValue = event.values[0];
                // A distance of at most 3.0 counts as near and sends 1, and anything farther sends
                // 0.
                if (proximityValue <= 3.0) {
                    proximityFlag = 1;
                } else {
                    proximityFlag = 0;
                }
                dispatchJs(proximitySupported, String.format(PROXIMITY_JS, proximityFlag));
            }
        }
    };

    static SensorEventListener pressureListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            // The raw first value is sent as the atmpressure value.
            pressureValue = event.values[0];
            dispatchJs(pressureSupported, String.format(PRESSURE_JS, pressureValue));
        }
    };
    static SensorEventListener temperatureListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            temperatureValue = event.values[0];
            // The reading is taken as Celsius and sent in three scales: 25 becomes 77 F and 298.15
            // K.
            dispatchJs(temperatureSupported,
                       String.format(TEMPERATURE_JS,
                                     temperatureValue * 9 / 5 + 32,
                                     temperatureValue,
                                     temperatureValue + 273.15));
        }
    };

    /**
     * Drops the script when the support flag is false. Otherwise it holds the read lock during the
     * loop, so registration cannot change the list mid-iteration, and loads the script only into
     * views whose isLoaded is true.
     */
    private static synchronized void dispatchJs(boolean sensor, String js) {
        if (!sensor) return;

        webViewLock.readLock().lock();

        for (AdWebView web : webViews) {
            if (web.isLoaded()) {
                web.loadUrl(js);
            }
            Logger.error("webview" + web.toString() + "loadSensorJS");
        }
        webViewLock.readLock().unlock();

    }

    /**
     * The result is reported to the page as the blow flag.
     */
    private static boolean hasRecordAudioPermission(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private static boolean hasVibratePermission(Context context) {
        if (!PermissionChecker.hasPermission(context,Manifest.permission.VIBRATE )) {
            return false;
        }
        return true;
    }

}
