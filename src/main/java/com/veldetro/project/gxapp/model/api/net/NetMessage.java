/*
 * Wraps one JSON response object and reads fields from it. When a key is missing or has the wrong
 * type, a getter prints the stack trace and returns null, false or 0. The setters write into the
 * same object, so a message built with the no-argument constructor can be filled by hand. KEY and
 * VALUE name the keys those setters and getSuccess use.
 */
package com.veldetro.project.gxapp.model.api.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetMessage {

    /**
     * Holds the raw text given to the constructor. Only getJsonList reads it, and setJson leaves
     * it unchanged.
     */
    private String json;
    private String message;
    private JSONObject jsonObject = null;
    private boolean state;

    public NetMessage() {
        jsonObject = new JSONObject();
    }

    public NetMessage(String json) {
        // A null string leaves both json and jsonObject null, so getJson then returns null.
        if (json == null) {
            return;
        }
        try {
            this.json = json;
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setJson(String json) {
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes under the MyState key rather than state, so getState and getCmsState do not see this
     * value.
     */
    public void setCode(int args) {
        try {
            jsonObject.put(KEY.KEY_STATE, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 设置json返回消息字段
     */
    public void setMsg(String args) {
        try {
            jsonObject.put(KEY.ATTACH_TEXT_KEY, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setData(String args) {
        try {
            jsonObject.put(KEY.RESPONSE_DATA_KEY, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the boolean at the SUCESS key. A missing value, a non-boolean value or false all yield
     * RESULT_FAILURE, which is false.
     */
    public boolean getSuccess() {
        boolean result = false;
        try {
            result = jsonObject.getBoolean(VALUE.RESULT_SUCCESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result) {
            return true;
        }
        return VALUE.RESULT_FAILURE;
    }

    public String getMessage() {
        try {
            return jsonObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getEroor() {
        try {
            return jsonObject.getString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The error value, whether a nested object or a string of JSON, is parsed again and its
     * description returned. For example, error {"description":"x"} gives x.
     */
    public String getDescription() {
        try {
            return new JSONObject(jsonObject.getString("error")).getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public boolean getState() {
        try {
            return jsonObject.getBoolean("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads state as an int for responses that send a status code such as 200. A boolean state
     * fails here and yields 0.
     */
    public int getCmsState() {
        try {
            return jsonObject.getInt("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getData() {
        try {
            return jsonObject.getString(KEY.RESPONSE_DATA_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the object serialized again, so spacing and escaping may differ from the text that
     * was received.
     */
    public String getJson() {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * Parses the constructor's raw text as an array, and returns null when the response was an
     * object.
     */
    public String getJsonList() {
        if (json == null) {
            return null;
        }
        try {
            return new JSONArray(json).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getData(String key) {
        if (jsonObject.has(key)) {
            String args = null;
            try {
                args = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return args;
        }
        return null;
    }

    public interface KEY {
        int CODE = 0;
        String KEY_SUCCESS = "SUCESS";
        String KEY_STATE = "MyState";
        String RESPONSE_DATA_KEY = "data";
        String ATTACH_TEXT_KEY = "attach_text";
    }

    public interface VALUE {
        String RESULT_SUCCESS = "SUCESS";
        boolean RESULT_FAILURE = false;
    }
}
