package com.evvaren.app.core.activities.net;

import com.evvaren.app.core.activities.app.Core;
import com.evvaren.app.core.activities.net.callback.ISuccess;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request to the activities server: RestClient.builder().url(..).params(..).success(..)
 * .build().get() or .post(). A successful answer's body reaches the ISuccess on the main thread;
 * failed requests and error statuses are dropped.
 */
public class RestClient {
    private final String url;
    private final Map<String, Object> params;
    private final ISuccess success;

    /**
     * Package-private: instances come only from Builder.build().
     */
    RestClient(String url, Map<String, Object> params, ISuccess success) {
        this.url = url;
        this.params = params;
        this.success = success;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void get() {
        request(HttpMethod.GET);
    }

    public void post() {
        request(HttpMethod.POST);
    }

    private void request(HttpMethod method) {
        RestService service = RestCreator.getRestService();
        Call<String> call;
        // Any method other than POST goes out as GET.
        switch (method) {
            case POST:
                call = service.post(url, params);
                break;
            case GET:
            default:
                call = service.get(url, params);
                break;
        }
        // The call runs asynchronously; get() and post() return before any answer arrives.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // Only 2xx answers reach success, and the body is handed over on the main thread
                // through Core's handler. Other statuses, and a null success, are dropped
                // silently.
                if (response.isSuccessful() && success != null) {
                    Core.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            success.onSuccess(response.body());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network and conversion failures are only logged; the caller hears nothing.
                t.printStackTrace();
            }
        });
    }

    public static final class Builder {
        private String url;
        /**
         * Parameters keep the order they were added in; a repeated key keeps its first place but
         * takes its last value.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();
        private ISuccess success;

        Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder success(ISuccess success) {
            this.success = success;
            return this;
        }

        public RestClient build() {
            // The builder's own map is passed on, so params() called after build() also change
            // this client's parameters.
            return new RestClient(url, params, success);
        }
    }
}
