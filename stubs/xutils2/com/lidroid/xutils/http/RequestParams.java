/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: the query-string
 * parameters of a request. getQueryStringParams returns the live list, and HttpUtils reads the
 * parameters through it when the request is sent.
 */
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Only query-string parameters; no headers, body parameters or files.
 */
public class RequestParams {

    private final String charset;
    private final List<NameValuePair> queryStringParams = new ArrayList<>();

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }
}
