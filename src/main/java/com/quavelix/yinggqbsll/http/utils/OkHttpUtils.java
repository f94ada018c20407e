/*
 * Entry point for requests: one shared OkHttpClient serves every call, and the factories return a
 * fresh GET or POST builder for each url.
 */
package com.quavelix.yinggqbsll.http.utils;

import com.quavelix.yinggqbsll.http.request.GetRequest;
import com.quavelix.yinggqbsll.http.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口
 */
public class OkHttpUtils {
    public static final OkHttpClient client = new OkHttpClient();

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
