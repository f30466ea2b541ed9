package com.ixnevex.model.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an item's sdkInfo.sdkPara text into the parameters that {@link SDKNewsItemJump#jump} hands
 * to the SDK named by sdkFlag. Every SDK's sdkPara is a JSON object; text that is not one gives null.
 */
public class SDKModelParse {

    public static JSONObject parseSDKModel(String sdkFlag, String sdkPara) {
        try {
            // A JSON array or a plain value fails here as well, so only an object is ever
            // returned. sdkFlag only serves the log line.
            return new JSONObject(sdkPara);
        } catch (JSONException e) {
            Log.w("SDKModelParse", "sdkPara of " + sdkFlag + " is not a JSON object: " + sdkPara);
            return null;
        }
    }
}
