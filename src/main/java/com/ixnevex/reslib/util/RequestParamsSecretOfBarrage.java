/*
 * Mirrors each put into a private map so putSecret can sign the values: an MD5 of the seconds
 * timestamp, the sorted parameters and the key, followed by ';' and that timestamp.
 */
package com.ixnevex.reslib.util;

import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.util.StringSort;

import java.util.HashMap;

public class RequestParamsSecretOfBarrage extends RequestParams {

    HashMap<String, String> maps = new HashMap<String, String>();

    @Override
    public void put(String key, String value) {
        super.put(key, value);
        maps.put(key, value);
    }

    public String putSecret(String key) {

        // Seconds, reused in both the hash and the suffix.
        long sign_time = System.currentTimeMillis() / 1000;
        // 计算签名   
        String temp = sign_time + StringSort.getHashMapSort(maps) + key;
        String returnKey = StringSort.MD5Convert(temp) + ";" + sign_time;
        return returnKey;
    }
}
