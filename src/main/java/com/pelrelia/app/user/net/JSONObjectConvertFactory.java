package com.pelrelia.app.user.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter that turns a response body into an org.json JSONObject; other types are
 * left to the next converter.
 */
public class JSONObjectConvertFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit try the next factory, here Gson.
        if (type != JSONObject.class) {
            return null;
        }
        return new Converter<ResponseBody, JSONObject>() {
            @Override
            public JSONObject convert(ResponseBody value) throws IOException {
                try {
                    return new JSONObject(value.string());
                } catch (JSONException e) {
                    // A body that is not a JSON object reaches the subscriber's onError as an
                    // IOException.
                    throw new IOException(e);
                } finally {
                    // The body is closed even when parsing fails, which releases the connection.
                    value.close();
                }
            }
        };
    }
}
