/*
 * Passes every request to the next link of the OkHttp chain unchanged and returns its response.
 */
package com.callevo.love.utlis.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 请求拦截器：各请求自己带 Authorization 头（"bearer" + token），这里原样放行
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
