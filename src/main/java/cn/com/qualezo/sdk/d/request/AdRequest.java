package cn.com.qualezo.sdk.d.request;

import android.content.Context;
import android.os.Build;

import java.net.URLEncoder;

import cn.com.qualezo.sdk.common.Constants;
import cn.com.qualezo.sdk.model.AdFormat;
import cn.com.qualezo.sdk.network.DeviceInfo2;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.types.NativeAdType;

/**
 * Form bodies of the ad server's init and request_ad calls.
 */
public class AdRequest {

    /** Body of the init call for a slot; null when it cannot be built. */
    public static String buildUrl(Context context, String slotId) {
        if (slotId == null || slotId.length() == 0) return null;
        try {
            // Every value is URL-encoded. A null value goes out as an empty parameter, for example
            // imei= without the phone permission.
            return "sid=" + enc(slotId)
                    + "&pkg=" + enc(context.getPackageName())
                    + "&os=android&osv=" + enc(Build.VERSION.RELEASE)
                    + "&aid=" + enc(DeviceInfo2.getAndroidId(context))
                    + "&imei=" + enc(DeviceInfo2.getImei(context))
                    + "&mac=" + enc(DeviceInfo2.getMacAddress2(context));
        } catch (Exception e) {
            Logger.error("build init params error: " + e);
            return null;
        }
    }

    /** Body of the request_ad call; null when it cannot be built. */
    public static String buildAdUrl(Context context, AdFormat adType, String slotId, int width, int height,
                                    String extraParam, int timeout, int retryCount, NativeAdType[] requestParams) {
        if (slotId == null || slotId.length() == 0 || adType == null) return null;
        try {
            // If buildUrl returns null, the StringBuilder constructor throws, and the catch below
            // returns null.
            StringBuilder sb = new StringBuilder(buildUrl(context, slotId));
            sb.append("&at=").append(adType.getCode());
            sb.append("&sw=").append(width).append("&sh=").append(height);
            sb.append("&net=").append(enc(DeviceInfo2.getNetworkType(context)));
            sb.append("&mno=").append(enc(DeviceInfo2.getOperator(context)));
            sb.append("&brand=").append(enc(Build.BRAND)).append("&model=").append(enc(Build.MODEL));
            // Coordinates are appended as doubles without encoding. With no fix this gives
            // lat=0.0&lng=0.0.
            sb.append("&lat=").append(Constants.offsetY).append("&lng=").append(Constants.offsetX);
            sb.append("&ua=").append(enc(DeviceInfo2.getUserAgent()));
            // to and rc are sent only when positive, so 0 leaves the server's own defaults.
            if (timeout > 0) sb.append("&to=").append(timeout);
            if (retryCount > 0) sb.append("&rc=").append(retryCount);
            // ch is left out for null or empty text.
            if (extraParam != null && extraParam.length() > 0) sb.append("&ch=").append(enc(extraParam));
            if (requestParams != null && requestParams.length > 0) {
                sb.append("&na=");
                for (int i = 0; i < requestParams.length; i++) {
                    if (i > 0) sb.append(',');
                    // Enum names are comma-joined without encoding, so two types give na=X,Y.
                    sb.append(requestParams[i].name());
                }
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.error("build ad params error: " + e);
            return null;
        }
    }

    private static String enc(String s) throws Exception {
        // Form encoding turns spaces into + and null into an empty value.
        return URLEncoder.encode(s == null ? "" : s, "utf-8");
    }
}
