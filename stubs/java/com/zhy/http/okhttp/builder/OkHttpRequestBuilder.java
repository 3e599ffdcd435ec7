// Stand-in for okhttputils' common request builder (com.zhy.http.okhttp.builder): url, headers and parameters.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected int id;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T addHeader(String key, String value) {
        headers.add(key, value);
        return self();
    }

    /** Adds the given parameters; entries whose value is null are left out. */
    public T params(Map<String, String> params) {
        // Merges into earlier calls, unlike okhttputils, where params replaces the whole map.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    this.params.put(e.getKey(), e.getValue());
                }
            }
        }
        return self();
    }

    public abstract RequestCall build();
}
