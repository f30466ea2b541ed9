package com.ixnevex.assembly.httpc;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The response handler behind HttpHelper: sends a request through the shared client and hands the
 * reply to the caller's LoadNetworkBack, parsed into mJsonP when a parser was given (otherwise as
 * the reply text).
 */
public class BaseHttpClients extends HttpClientUtils {
    private static final String TAG = "BaseHttpClients";

    protected LoadNetworkBack mBack;
    protected IJsonParsable mJsonP;

    /**
     * @param type 0 or 1 GET, 2 POST, 3 PUT
     */
    public void doRequst(String url, RequestParams params, int type) {
        doRequst(url, params, type, null);
    }

    /**
     * Any type other than 2 or 3 falls to GET. PUT is sent without the extra headers.
     */
    public void doRequst(String url, RequestParams params, int type, Map<String, String> headerMap) {
        switch (type) {
            case 2:
                post(url, params, this, headerMap);
                break;
            case 3:
                put(url, params, this);
                break;
            default:
                get(url, params, this, headerMap);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        // With no callback the reply is dropped, parsed or not.
        if (mBack == null) {
            return;
        }
        // A null body becomes "". With a parser set, that fails in new JSONObject and is reported
        // as a Failure.
        String text = body == null ? "" : new String(body);
        if (mJsonP == null) {
            mBack.Suceess(text);
            return;
        }
        try {
            // Headers reach the parser before the body, so readFromJson can already use them.
            mJsonP.responseHeader(headers);
            mJsonP.readFromJson(new JSONObject(text));
            mBack.Suceess(mJsonP);
        } catch (Exception e) {
            Log.w(TAG, "unreadable reply", e);
            mBack.Failure(e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (mBack != null) {
            // With no exception, the status code is passed in its place, boxed as an Integer.
            mBack.Failure(error != null ? error : statusCode);
        }
    }
}
