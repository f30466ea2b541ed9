/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: holds the request methods
 * HttpUtils can send.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET("GET"), POST("POST"), PUT("PUT"), HEAD("HEAD"), DELETE("DELETE"), OPTIONS("OPTIONS"), TRACE("TRACE");

        private final String value;

        HttpMethod(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
