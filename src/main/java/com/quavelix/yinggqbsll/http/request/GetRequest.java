/*
 * GET request that appends each parameter to the url as an encoded query pair, in insertion order.
 */
package com.quavelix.yinggqbsll.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数拼在地址上
 */
public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(HttpUrl url) {
        // Starts from the possibly host-rewritten url, so any query already in it is kept.
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(builder.build());
    }
}
