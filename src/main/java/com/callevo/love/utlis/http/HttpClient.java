/*
 * Holds one shared OkHttpClient, built on the first getInstance call with 10-second connect and
 * read timeouts and the TokenInterceptor. post sends form POSTs through it asynchronously, and the
 * caller learns the outcome only through the Callback it passes.
 */
package com.callevo.love.utlis.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 直接使用 OkHttp 的请求（登录取 token 用），回调在 OkHttp 的线程上
 */
public class HttpClient {
    private static HttpClient instance;
    private final OkHttpClient client;

    private HttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    /**
     * synchronized so two threads calling first at the same moment can't build two clients.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * 表单 POST
     */
    public void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // A null map sends an empty form, and entries whose value is null are left out rather than
        // sent.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(callback);
    }
}
