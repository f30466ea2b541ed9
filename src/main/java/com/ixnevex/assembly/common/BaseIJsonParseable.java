package com.ixnevex.assembly.common;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply kept as it came: its "state" flag and the whole JSON object.
 */
public class BaseIJsonParseable implements IJsonParsable {
    public boolean state;
    public JSONObject orginData;

    @Override
    public void readFromJson(JSONObject data) throws JSONException {
        // The whole object is kept as it came, whatever "state" says.
        orginData = data;
        // A missing "state" reads as false.
        state = data.optBoolean("state", false);
    }

    @Override
    public void responseHeader(Header[] headers) {
    }
}
