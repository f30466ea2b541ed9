/*
 * Lets xUtils decode response text with one shared Gson. checkResponse accepts every response, and
 * parse gives Gson only resultClass, never resultType.
 */
package com.ixnevex.reslib.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * GSON解析类
 */
public class JsonResponseParser implements ResponseParser {
    final static Gson gson = new Gson();

    @Override
    public void checkResponse(UriRequest request) {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) {
        return gson.fromJson(result, resultClass);
    }
}
