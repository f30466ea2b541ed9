/*
 * Extends HttpHelper so that GET requests carry common client fields and an MD5 signature. The
 * three-argument getNetData passes null params to the four-argument form, which signs them. The
 * two-argument form goes straight to HttpHelper without signing.
 */
package com.ixnevex.reslib.util;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.httpc.HttpHelper;
import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.StringSort;

import java.util.HashMap;
import java.util.Map;

/**
 * 带签名的HTTPClient
 */
public class HTTPClient extends HttpHelper {
    /**
     * Copied once when the class loads, so a later reassignment of DataInvokeUtil.Sign does not
     * reach this field.
     */
    public static String Sign = DataInvokeUtil.Sign;
    public static String api_version = DataInvokeUtil.HTTPInterfaceVersion;

    public HTTPClient() {
    }

    @Override
    public void getNetData(LoadNetworkBack<? extends IJsonParsable> loadNetworkBack, String url,
            IJsonParsable jsonParsable) {
        getNetData(loadNetworkBack, url, jsonParsable, null);
    }

    @Override
    public void getNetData(LoadNetworkBack<? extends Object> loadNetworkBack, String url) {
        super.getNetData(loadNetworkBack, url);
    }

    @Override
    public void getNetData(final LoadNetworkBack<? extends IJsonParsable> loadNetworkBack, String url,
            IJsonParsable jsonParsable, RequestParams params) {

        Log.i("test", "url:" + url);
        // A RequestParamsX is passed through untouched. Any other params, or null, get the common
        // fields and the sign added.
        boolean useSignProperty = params != null && params instanceof RequestParamsX;
        if (!useSignProperty) {
            if (params == null) {
                params = new RequestParams();
            }
            Map<String, String> newParam = new HashMap<>();

            newParam.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            newParam.put("tenantid", DataInvokeUtil.TenantId);
            newParam.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            newParam.put("client", "android");
            newParam.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            newParam.put("app_id", DataInvokeUtil.VALUE_App_Id);
            if (DataInvokeUtil.IsBirdLanguage) {
                newParam.put("language", DataInvokeUtil.API_LANGUAGE);
            }

            // The sign covers only the common fields, not the caller's own parameters. The map is
            // sorted and joined by StringSort, Sign is appended, and the MD5 of that string is
            // sent as "sign". The map entries and the params puts below must list the same fields
            // and values, or the signature will not match what is sent.
            String sign = Md5Encryption.md5(StringSort.getMapSortKeyValue(StringSort.sortMap(newParam)) + Sign);
            params.put("sign", sign);

            params.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            params.put("tenantid", DataInvokeUtil.TenantId);
            params.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            params.put("client", "android");
            params.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            params.put("app_id", DataInvokeUtil.VALUE_App_Id);
            if (DataInvokeUtil.IsBirdLanguage) {
                params.put("language", DataInvokeUtil.API_LANGUAGE);
            }
        }

        super.getNetData(loadNetworkBack, url, jsonParsable, params);
    }

}
