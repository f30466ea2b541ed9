package com.veldetro.project.gxapp.model.api.params;

import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.utils.MD5Util;

import org.xutils.http.RequestParams;

import java.util.Map;
import java.util.SortedMap;

/**
 * Request parameters of this module: an xUtils request that also carries the tenant, the API
 * version and a signature of the fields the caller put in its sorted map.
 */
public class MyRequestParams extends RequestParams {

    public MyRequestParams(String uri) {
        super(uri);
    }

    /**
     * Signs the map: "key=value" pairs in key order joined by "&", then the tenant id, hashed with
     * MD5. Sent as the "sign" header, with "tenantid" and "api-version".
     */
    public void setSign(SortedMap<Object, Object> map) {
        // map must not be null. Example: {a=1, b=2} with tenant T signs "a=1&b=2&tenantid=T", in
        // the map's own sort order.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // The tenant always comes last, even with an empty map. Null values are written as "null".
        builder.append("tenantid=").append(GXConfig.tenantid);
        setHeader("tenantid", GXConfig.tenantid);
        setHeader("api-version", GXConfig.api_version);
        setHeader("sign", MD5Util.MD5Encode(builder.toString(), "UTF-8"));
    }
}
