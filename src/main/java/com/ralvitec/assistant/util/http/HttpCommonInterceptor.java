/*
 * OkHttp interceptor that rewrites every outgoing request and passes the result down the chain. It
 * copies the request, sets each header collected by its Builder, then adds an Authorization header
 * when UserManager holds a non-empty token. Headers are read from the same map on each call, so an
 * interceptor is configured once through Builder and then reused for all requests.
 */
package com.ralvitec.assistant.util.http;

import android.text.TextUtils;

import com.ralvitec.assistant.manager.UserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCommonInterceptor implements Interceptor {
    private Map<String, String> mHeaderParamsMap = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.method(originalRequest.method(), originalRequest.body());
        //添加header参数
        if (mHeaderParamsMap.size() > 0) {
            for (Map.Entry<String, String> params : mHeaderParamsMap.entrySet()) {
                // header() replaces any existing value for that name, so a map entry overrides a
                // header the caller already set on the request.
                requestBuilder.header(params.getKey(), params.getValue());
            }
        }

        //添加公共token参数
        final String token = UserManager.getInstance().getToken();
        final String tokenType = UserManager.getInstance().getTokenType();
        if (!TextUtils.isEmpty(token)) {
            // This is added after the map loop, so it wins over any Authorization entry in the
            // map; type "Bearer" with token "abc" gives "Bearer abc".
            requestBuilder.header("Authorization", tokenType + " " + token);
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    public static class Builder {

        HttpCommonInterceptor mHttpCommonInterceptor;

        public Builder() {
            mHttpCommonInterceptor = new HttpCommonInterceptor();
        }

        public Builder addHeaderParams(String key, String value) {
            mHttpCommonInterceptor.mHeaderParamsMap.put(key, value);
            return this;
        }

        public Builder addHeaderParams(String key, int value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, float value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, long value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, double value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        /**
         * Returns the same instance each time, so headers added to this Builder after build()
         * still reach that interceptor.
         */
        public HttpCommonInterceptor build() {
            return mHttpCommonInterceptor;
        }
    }
}
