package com.evvaren.app.core.activities.net;

import com.evvaren.app.core.activities.app.Core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the RestService of the activities server: base address Core's api host, String bodies.
 */
final class RestCreator {
    private static RestService service;
    private static String serviceHost;

    /**
     * synchronized so that concurrent first requests build a single service.
     */
    static synchronized RestService getRestService() {
        String host = Core.getApiHost();
        // The service is rebuilt whenever Core's api host differs from the one it was built for,
        // so a later Core config takes effect on the next request.
        if (service == null || !host.equals(serviceHost)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(host.endsWith("/") ? host : host + "/")
                    .client(client)
                    .addConverterFactory(new StringConverterFactory())
                    .build()
                    .create(RestService.class);
            serviceHost = host;
        }
        return service;
    }

    /**
     * Answers are handed over as the body text.
     */
    static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory for any type other than String.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // The whole body is read into memory and closed in every case.
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
