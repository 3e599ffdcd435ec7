// Stand-in for okhttputils' GetBuilder (com.zhy.http.okhttp.builder): parameters go into the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build()).headers(headers.build()).get();
        if (tag != null) {
            request.tag(tag);
        }
        // GET has no id or tag setters here, unlike okhttputils; id stays 0.
        return new RequestCall(request.build(), id);
    }
}
