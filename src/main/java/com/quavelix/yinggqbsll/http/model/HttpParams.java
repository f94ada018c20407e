/*
 * Ordered string parameters; putting a repeated key overwrites its value but keeps its first
 * position.
 */
package com.quavelix.yinggqbsll.http.model;

import java.util.LinkedHashMap;

/**
 * 请求参数
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
