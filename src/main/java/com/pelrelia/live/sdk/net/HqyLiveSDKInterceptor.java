/*
 * OkHttp interceptor that logs each outgoing request and then forwards a rebuilt copy of it. When
 * a body exists, the whole body is written into an in-memory buffer, decoded and logged at warn
 * level. Form bodies are then re-added pair by pair, and any other body is passed on unchanged.
 * The request line is logged last, just before chain.proceed.
 */
package com.pelrelia.live.sdk.net;

import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HqyLiveSDKInterceptor implements Interceptor {

    public HqyLiveSDKInterceptor() {
        super();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        RequestBody requestBody = chain.request().body();
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // A charset parameter in the content type, such as charset=utf-8, replaces the
                // UTF-8 default; without one the default stays.
                charset = contentType.charset(charset);
            }
            String bodyString = requestBuffer.readString(charset);
            Log.w(HqyLiveSDK.TAG, bodyString);
            if (requestBody instanceof FormBody) {
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody oldFormBody = ((FormBody) requestBody);
                for (int i = 0; i < oldFormBody.size(); ++i) {
                    // addEncoded keeps the names and values in their already-encoded form, so
                    // nothing is percent-encoded a second time.
                    newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                }
                builder.method(chain.request().method(), newFormBody.build());
            } else {
                builder.method(chain.request().method(), requestBody);
            }
        } else {
            // Requests without a body keep their method and have the same URL set again, parsed
            // through java.net.URL.
            URL url = new URL(chain.request().url().toString());
            builder.method(chain.request().method(), requestBody);
            builder.url(url);
        }
        Request request = builder.build();
        Log.w(HqyLiveSDK.TAG, request.toString());
        return chain.proceed(request);
    }
}
